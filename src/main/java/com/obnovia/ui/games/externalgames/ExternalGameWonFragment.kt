/*
 * Adapts the shared won screen to an external game. Its arguments carry attendance details
 * alongside an empty game. The base fragment's back, coupon and coupon-image hooks are overridden
 * to read those details and to send navigation through the activity-scoped games view model.
 */
package com.obnovia.ui.games.externalgames

import com.obnovia.ui.base.fragment.FragmentBuilder.configure
import com.obnovia.ui.base.fragment.FragmentBuilder.unpack
import com.obnovia.ui.games.GamesViewModel
import com.obnovia.ui.games.game.GameWonFragment
import obnovia.com.domain.entity.externalgames.ExternalGameAttendanceDetails
import obnovia.com.domain.entity.game.Game
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ExternalGameWonFragment : GameWonFragment() {

    private val gamesViewModel by activityViewModel<GamesViewModel>()

    /**
     * Read from the arguments under PARAM_EXTERNAL_GAME_ATTENDANCE, so the fragment needs that
     * key, which newInstance always supplies.
     */
    private var externalGameAttendanceDetails by unpack<ExternalGameAttendanceDetails>(PARAM_EXTERNAL_GAME_ATTENDANCE)

    override fun navigateBack() {
        gamesViewModel.navigateBackToGamesList()
    }

    override fun navigateToCoupon() {
        // Without a coupon id the coupon action does nothing.
        if (externalGameAttendanceDetails.couponId != null) {
            gamesViewModel.navigateToCoupon(externalGameAttendanceDetails.couponId!!)
        }
    }

    /**
     * Null when the details carry no coupon images or imageByLocale finds none for the current
     * locale.
     */
    override val couponImageUrl: String? get() =
        externalGameAttendanceDetails.couponImages?.imageByLocale(localeUtils.getLocale())?.url

    companion object {

        const val PARAM_EXTERNAL_GAME_ATTENDANCE = "externalGameAttendance"

        /**
         * Key names match those GameLostFragment.newInstance uses for the game and its transition
         * names.
         */
        fun newInstance(
            externalGameAttendanceDetails: ExternalGameAttendanceDetails,
            transitionNames: List<String>? = null,
            couponImageUrl: String? = null
        ) = ExternalGameWonFragment().configure(
            mapOf(
                PARAM_EXTERNAL_GAME_ATTENDANCE to externalGameAttendanceDetails,
                // The base won screen expects a game argument, so an empty one is passed
                "game" to Game(),
                "transitionNames" to transitionNames
            )
        )
    }
}
