/*
 * Binds one list row to a contest, a built-in game or an external game, and picks the image,
 * texts, status icon and click navigation from the entity's concrete type. bind sends the entity
 * to one configure method and then sets the "already used" overlay from entity.alreadyUsed. For
 * built-in games, that overlay reflects the flag configureGame has just recalculated from the
 * stash. Localized strings and images all come from localeUtils.getLocale().
 */
package com.obnovia.ui.games.list

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.bumptech.glide.Glide
import com.obnovia.R
import com.obnovia.activities.home.data.DataViewModel
import com.obnovia.databinding.GameListItemBinding
import com.obnovia.ui.games.GamesViewModel
import com.obnovia.ui.lists.list.ListEntityViewHolder
import obnovia.com.domain.entity.base.ValidityEntity
import obnovia.com.domain.entity.externalgames.ExternalGame
import obnovia.com.domain.entity.game.Game
import obnovia.com.domain.entity.game.WheelGame
import obnovia.com.domain.entity.game.contest.Contest
import obnovia.com.domain.entity.stash.Stash
import org.koin.core.component.KoinComponent

/**
 * The data view model is read only for the stash's last attendance time, while the games view
 * model receives every click navigation.
 */
class GameViewHolder(private val viewModel: GamesViewModel, private val dataViewModel: DataViewModel, private val binding: GameListItemBinding) : ListEntityViewHolder<ValidityEntity>(binding.root),
    KoinComponent {
    init {
        // clip item view to its outline
        itemView.rootView.clipToOutline = true
    }

    /**
     * Contest is tested before Game, so an entity matching both is configured as a contest. An
     * entity of none of the three types gets only its overlay updated and keeps the image, texts
     * and listener the recycled view already had.
     */
    override fun bind(entity: ValidityEntity) {
        super.bind(entity)
        if (entity is Contest) configureContest(entity)
        else if (entity is Game) configureGame(entity)
        else if (entity is ExternalGame) configureExternalGame(entity)
        // This must run after the configure step, because configureGame rewrites alreadyUsed first
        // and an earlier call would show the previous value.
        configureAlreadyUsedBackground(entity)
    }

    private fun configureAlreadyUsedBackground(entity: ValidityEntity) {
        if (entity.alreadyUsed) binding.gameListItemAlreadyUsedTodayBackground.visibility = View.VISIBLE
        else binding.gameListItemAlreadyUsedTodayBackground.visibility = View.GONE
    }

    private fun configureContest(contest: Contest) {
        // The row image is passed along as the shared-element view for the transition to the
        // contest screen.
        binding.gameListItem.setOnClickListener { viewModel.navigateToContest(contest, getViewsForTransition()) }
        loadImage(contest)

        configureIcon(R.drawable.ic_icon_contest_done)
        configureTexts(contest.titleOverview.stringByLocale(localeUtils.getLocale()), contest.subtitleOverview.stringByLocale(localeUtils.getLocale()))
    }

    private fun loadImage(contest: Contest) {
        val url = contest.localizedImage.imageByLocale(localeUtils.getLocale()).url
        loadImage(url)
    }

    private fun loadImage(url: String?) {
        Glide.with(binding.root.context).load(url).apply(generateRequestOptions()).into(binding.gameListItemImage)
    }

    private fun configureGame(game: Game) {
        binding.gameListItemImage.setImageResource(getImage(game))
        binding.gameListItem.setOnClickListener { viewModel.navigateToGame(game) }

        // Only a subtitle is given, so the title is reset to an empty string and the subtitle
        // view's visibility follows the resolved text.
        configureTexts(subtitle = localeUtils.getString(getText(game)))
        configureIcon(R.drawable.ic_icon_wait)
        recalculateGameAlreadyPlayedStatus(game)
    }

    /**
     * The comparison is in whole seconds and includes equality. For example, 1700000000999 ms
     * becomes 1700000000 s, which counts as used when lastAttendanceEndOfDay is 1700000000 or
     * later.
     */
    private fun recalculateGameAlreadyPlayedStatus(game: Game) {
        val currentTime = System.currentTimeMillis()
        game.alreadyUsed =  (currentTime / 1000) <= lastGameAttendanceEndOfDay
    }

    /**
     * This is 0 when the stash value is not a Stash or has no last attendance, so any positive
     * current time leaves alreadyUsed false.
     */
    private val lastGameAttendanceEndOfDay: Long
        get() = (dataViewModel.stash.value as? Stash)?.lastGameAttendance?.lastAttendanceEndOfDay ?: 0

    @StringRes
    private fun getText(game: Game): Int {
        // Any Game that is not a WheelGame gets the dice title.
        return when (game) {
            is WheelGame -> R.string.fun_wheel_overview_title
            else -> R.string.fun_dice_overview_title
        }
    }

    @DrawableRes
    private fun getImage(game: Game): Int {
        // Locales other than "fr" and "it" fall back to the "de" drawable for both wheel and dice
        // images.
        return when (game) {
            is WheelGame -> {
                when (localeUtils.getLocale()) {
                    "fr" -> R.drawable.overview_wheel_fr
                    "it" -> R.drawable.overview_wheel_it
                    else -> R.drawable.overview_wheel_de
                }
            }
            else -> {
                when (localeUtils.getLocale()) {
                    "fr" -> R.drawable.overview_dice_fr
                    "it" -> R.drawable.overview_dice_it
                    else -> R.drawable.overview_dice_de
                }
            }
        }
    }

    /**
     * Both texts default to empty so a caller can set just one. An empty subtitle hides its view
     * with GONE, while the title view is never hidden here.
     */
    private fun configureTexts(title: String = "", subtitle: String = "") {
        binding.gameListItemTitle.text = title
        binding.gameListItemSubtitle.text = subtitle
        if (subtitle.isEmpty()) binding.gameListItemSubtitle.visibility = View.GONE
        else binding.gameListItemSubtitle.visibility = View.VISIBLE
    }

    private fun configureIcon(@DrawableRes iconId: Int) {
        binding.gameListItemAlreadyUsedTodayIcon.setImageResource(iconId)
    }

    private fun configureExternalGame(externalGame: ExternalGame) {
        // The localized banner URL goes through the same Glide path and request options as contest
        // images.
        loadImage(externalGame.bannerImages?.imageByLocale(localeUtils.getLocale())!!.url)
        binding.gameListItem.setOnClickListener { viewModel.navigateToExternalGame(externalGame) }

        configureTexts(title = externalGame.name.stringByLocale(localeUtils.getLocale()))
        configureAlreadyUsedBackground(externalGame)
        configureIcon(R.drawable.ic_icon_wait)
    }

    /**
     * Only the row image takes part in shared transitions, and configureContest forwards it to
     * navigation.
     */
    override fun getViewsForTransition(): List<ImageView> {
        return listOf(binding.gameListItemImage)
    }

    override fun animate() {
    }


}
