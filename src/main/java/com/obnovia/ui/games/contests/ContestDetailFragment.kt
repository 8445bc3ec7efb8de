/*
 * Shows the detail screen for one contest that is unpacked from the fragment arguments. It fills
 * in the title and disclaimer, then either a days-left progress bar or an already-used notice,
 * plus an action button whose label and action depend on the contest's state. init sets light
 * system bars, applies insets, builds the views and then observes the shared DataViewModel. Each
 * emission copies alreadyUsed from the matching entry onto the contest and rebuilds every view,
 * which also reruns the animations. Navigation goes through the activity-scoped GamesViewModel,
 * except for external contests, which open the browser.
 */
package com.obnovia.ui.games.contests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.obnovia.R
import com.obnovia.activities.home.data.DataViewModel
import com.obnovia.databinding.ContestDetailFragmentBinding
import com.obnovia.ui.base.fragment.FragmentBuilder.configure
import com.obnovia.ui.base.fragment.FragmentBuilder.unpack
import com.obnovia.ui.games.GamesViewModel
import com.obnovia.ui.lists.ListEntityDetailFragment
import com.obnovia.utils.extensions.dpToPx
import com.obnovia.utils.extensions.setAppearanceSystemBars
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.functionalinterfaces.OpenBrowser
import obnovia.com.domain.entity.base.ValidityEntity
import obnovia.com.domain.entity.game.contest.Contest
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ContestDetailFragment: ListEntityDetailFragment(), OpenBrowser {

    private var _binding: ContestDetailFragmentBinding? = null
    /**
     * Throws if used outside the span from onCreateView to onDestroyView, because _binding is null
     * there.
     */
    private val binding get() = _binding!!

    /**
     * Both view models are scoped to the activity, so any fragment in the same activity sees the
     * same instances.
     */
    private val viewModel by activityViewModel<GamesViewModel>()
    private val dataViewModel by activityViewModel<DataViewModel>()
    /**
     * Read from the arguments under PARAM_CONTEST, which newInstance writes.
     * updateAlreadyUsedState later changes alreadyUsed on this object in place.
     */
    private val contest: Contest by unpack(PARAM_CONTEST)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ContestDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun sharedViews(): List<ImageView> = listOf(
        binding.contestDetailFragmentImage
    )

    override fun animateViews() {
        startAlphaFadeIn(binding.closeButtonLayout.backButton)
        // Runs for used contests as well, even though initVisibilities hides this progress bar for
        // them.
        animateProgressBar(binding.contestDetailFragmentProgressDaysLeft, contest)
    }

    override fun init() {
        activity?.setAppearanceSystemBars(ThemeBrightness.LIGHT)
        initInsets()
        initViews()
        observeViewModel()
    }

    private fun initInsets() {
        // The top margin equals the status bar inset so the close button sits below it. Returning
        // CONSUMED keeps the insets from reaching this view's children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.closeButtonLayout.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = systemBars.top
            }
            WindowInsetsCompat.CONSUMED
        }

        // Keeps the action button 24dp above the system bars
        ViewCompat.setOnApplyWindowInsetsListener(binding.contestDetailFragmentButton) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // For example, a bottom inset of 48px and 24dp at density 2 give a margin of 48 +
                // 48 = 96px.
                bottomMargin = systemBars.bottom + requireContext().dpToPx(24f).toInt()
            }
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initViews() {
        initTexts()
        initVisibilities()
        initClickListeners()
        initProductImage(binding.contestDetailFragmentImage, contest.localizedImage)
        // Called again on every data refresh, so the fade-in and the progress animation replay
        // each time.
        animateViews()
    }

    private fun initTexts() {
        binding.contestDetailFragmentTitle.text = contest.title.stringByLocale(getLocaleUtils().getLocale())
        binding.contestDetailDisclaimer.text = contest.disclaimer.stringByLocale(getLocaleUtils().getLocale())
        binding.contestDetailFragmentTextAlreadyUsedToday.text = getLocaleUtils().getString(R.string.fun_contest_detail_already_used)

        // Used contests skip setExpirationDay, so the days-left text keeps its old value, but
        // initVisibilities hides it.
        if (contest.alreadyUsed) {
            binding.contestDetailFragmentButton.text = getLocaleUtils().getString(R.string.fun_contest_confirmation_button)
        } else {
            setExpirationDay(binding.contestDetailFragmentTextDaysLeft, contest)
            binding.contestDetailFragmentButton.text = getLocaleUtils().getString(R.string.fun_contest_signup_button)
        }
    }

    private fun initVisibilities() {
        // Both branches set all three views, so flipping alreadyUsed after a refresh fully
        // switches the layout.
        if (contest.alreadyUsed) {
            binding.contestDetailFragmentTextDaysLeft.visibility = View.GONE
            binding.contestDetailFragmentProgressDaysLeft.visibility = View.GONE
            binding.contestDetailFragmentTextAlreadyUsedToday.visibility = View.VISIBLE
        } else {
            binding.contestDetailFragmentTextDaysLeft.visibility = View.VISIBLE
            binding.contestDetailFragmentProgressDaysLeft.visibility = View.VISIBLE
            binding.contestDetailFragmentTextAlreadyUsedToday.visibility = View.GONE
        }
    }

    private fun initClickListeners() {
        binding.closeButtonLayout.backButton.setOnClickListener {
            viewModel.navigateBackToGamesList()
        }
        binding.contestDetailFragmentButton.setOnClickListener {
            submit()
        }
    }

    private fun submit() {
        // External contests ignore alreadyUsed. The button does nothing if the localized URL is
        // empty or not HTTPS.
        if (contest.isExternalContest) {
            val localizedContestUrl = contest.externalContestUrl().stringByLocale(getLocaleUtils().getLocale())
            if (localizedContestUrl.isNotEmpty() && URLUtil.isHttpsUrl(localizedContestUrl))
                activity?.openBrowser(localizedContestUrl)
        } else {
            if (contest.alreadyUsed) {
                // An internal contest that is already used opens its reward coupon instead of
                // signing up again.
                viewModel.navigateToCoupon(contest.rewardCouponId)
            } else {
                viewModel.navigateToContestSignUp(contest)
            }
        }
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so callbacks stop after onDestroyView and the binding is
        // valid inside them. If the LiveData already holds a value, it is delivered at once, which
        // rebuilds the views right after init.
        dataViewModel.gameAndContests.observe(viewLifecycleOwner) { gameAndContests ->
            updateAlreadyUsedState(gameAndContests)
        }
    }

    // Takes the used state of the matching entry, falling back to the current one
    private fun updateAlreadyUsedState(contests: List<ValidityEntity>?) {
        // With a null list or no entry matching the id, the current value is kept. A match whose
        // alreadyUsed is true switches the screen to the confirmation layout.
        val alreadyUsed = contests
            ?.firstOrNull { it.id == contest.id }
            ?.alreadyUsed
            ?: contest.alreadyUsed
        contest.alreadyUsed = alreadyUsed
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone while the fragment itself may live on.
        _binding = null
    }

    companion object {
        private const val PARAM_CONTEST = "contest"

        /**
         * Puts the contest and the transition names into the arguments through configure.
         * PARAM_CONTEST must match the key that unpack reads.
         */
        fun newInstance(
            contest: Contest,
            transitionNames: List<String>
        ): ContestDetailFragment = configure(ContestDetailFragment(), mapOf(
            PARAM_CONTEST to contest,
            "transitionNames" to transitionNames
        ))
    }
}
