/*
 * Shows the user's coupons either as a scaling carousel or as a grid, chosen by the coupon view
 * model's layout flag, and keeps the header titles and the selected coupon in step with scrolling.
 * Coupons come from the activity-scoped data view model's LiveData. Each emission resets the
 * coupon view model, switches between the empty, carousel and grid layouts, refills the adapter
 * and then scrolls. A coupon id passed to linkTo is resolved on that scroll: a found coupon is
 * scrolled to after a delay, and a missing one opens a dialog. Failed scroll requests are retried
 * on the main looper, and pending posts are cancelled in onDestroyView before the binding is
 * dropped.
 */
package com.obnovia.ui.lists.coupons

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obnovia.R
import com.obnovia.activities.home.data.DataViewModel
import com.obnovia.databinding.CouponsFragmentBinding
import com.obnovia.ui.base.fragment.LinkableFragment
import com.obnovia.ui.lists.ListEntityFragment
import com.obnovia.ui.lists.coupons.list.CouponAdapter
import com.obnovia.ui.lists.coupons.list.CouponViewHolder
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.setAppearanceSystemBars
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import obnovia.com.domain.entity.Coupon
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class CouponsFragment :
    ListEntityFragment(),
    LinkableFragment {
    /**
     * Both view models are obtained from the hosting activity through Koin, so their state
     * outlives this fragment's view and is shared with other fragments of that activity.
     */
    private val viewModel by activityViewModel<CouponsViewModel>()
    private val dataViewModel by activityViewModel<DataViewModel>()

    private var _binding: CouponsFragmentBinding? = null
    /**
     * Throws IllegalStateException outside the onCreateView to onDestroyView window, which is why
     * delayed posts test _binding instead of reading binding.
     */
    private val binding get() = checkNotNull(_binding)

    private lateinit var adapter: CouponAdapter
    /**
     * Pending link target, read by linkAndScrollToSelectedCoupon on each coupon emission and
     * cleared once a scroll is scheduled or a dialog callback runs.
     */
    private var couponId: String? = null

    /**
     * Registered in onViewCreated, which runs before the fragment is started as the Activity
     * Result API requires; the grant result is ignored.
     */
    private lateinit var requestNotificationPermission: ActivityResultLauncher<String>

    /**
     * Holds only the most recently created Handler, so onDestroyView can cancel that handler's
     * queued scroll posts.
     */
    private var scrollHandler: Handler? = null
    /**
     * Shared by scrollTo and smoothScrollTo and decremented before the check, so from 10 there are
     * at most 9 retries after the first failure.
     */
    private var scrollToAttemptsLeft = 10 // limits the scroll retries

    private val gridScrollListener =
        object : RecyclerView.OnScrollListener() {
            // Coupons already reported while they stayed fully visible; pruning at the end lets a
            // coupon that scrolls away and back be selected again, which relies on Coupon
            // equality.
            private val visitedCoupons = mutableSetOf<Coupon>()

            // Adapter positions are used as indices into dataViewModel.coupons, the same list
            // updateCoupons hands to the adapter. Example: with positions 2..5 fully visible and 4
            // coupons, only 2 and 3 are read. If neither was visited, both are selected in order,
            // so 3 ends as the selection.
            private fun markCouponsSelected() {
                val layoutManager = binding.couponsFragmentCarouselGridRecycler.layoutManager as GridLayoutManager
                var firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()

                // no completely visible item
                if (firstVisiblePosition < 0 || lastVisiblePosition < 0) return

                val visibleCoupons = mutableListOf<Coupon>()
                val newCoupons = dataViewModel.coupons.value ?: return
                if (newCoupons.isEmpty()) return

                for (i in firstVisiblePosition..lastVisiblePosition) {
                    // Skips positions past the end of the list in case the adapter holds more
                    // items than the current LiveData value.
                    if (i <= newCoupons.lastIndex) {
                        val coupon = newCoupons[i]
                        visibleCoupons.add(coupon)
                        if (!visitedCoupons.contains(coupon)) {
                            viewModel.selectCoupon(coupon)
                            visitedCoupons.add(coupon)
                        }
                    }
                }
                visitedCoupons.removeIf { !visibleCoupons.contains(it) }
            }

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int,
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // Selection runs only once the grid settles, so a fling does not select every
                // coupon it passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    markCouponsSelected()
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = CouponsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setAppearanceSystemBars(ThemeBrightness.DARK)
        requestNotificationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

        // Order matters: initViews creates the adapter that initList attaches, and
        // observeViewModel runs last because its callback fills that adapter and scrolls the list
        // views.
        initInsets()
        initViews()
        initList()
        checkNotificationPermission()
        observeViewModel()
    }

    /**
     * Only stores the id; it takes effect on the next coupon emission handled by
     * linkAndScrollToSelectedCoupon.
     */
    override fun linkTo(identifier: String?) {
        couponId = identifier
    }

    /**
     * Wires either the grid or the carousel, never both. The default titles set here are replaced
     * once coupons arrive and a coupon is linked or selected.
     */
    fun initList() {
        if (viewModel.isGridCouponLayoutEnabled) {
            initGrid()
            initGridListeners()
        } else {
            initCarousel()
            initCarouselListeners()
        }
        initDefaultTitle()
    }

    private fun initInsets() {
        // Only the top system-bar inset is applied as padding, and returning CONSUMED stops the
        // insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val statusBarComponent = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            view.updatePadding(top = statusBarComponent.top)
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initViews() {
        initTexts()
        initPartyRuebliGif(binding.couponsFragmentNoCouponImage)
        initAdapter()
    }

    private fun initTexts() {
        binding.couponsFragmentNoCouponTitle.text = localeUtils.getString(R.string.no_coupons_left_title)
        binding.couponsFragmentNoCouponMessage.text = localeUtils.getString(R.string.no_coupons_left_message)
    }

    private fun initAdapter() {
        adapter = CouponAdapter(viewModel)
    }

    private fun initCarousel() {
        setAdapter(binding.couponsFragmentCarouselList, adapter)
        binding.couponsFragmentCarouselList.setItemTransformer(generateScaleTransformer())
        binding.couponsFragmentCarouselList.clipToOutline = false
        binding.couponsFragmentCarouselList.clipToPadding = false
    }

    private fun initGrid() {
        setAdapter(binding.couponsFragmentCarouselGridRecycler, adapter)
        // The grid has no centred item, so the first coupon is preselected when nothing is
        // selected yet; if the LiveData has no value at this point, nothing is selected.
        if (viewModel.selectedCoupon == null) {
            dataViewModel.coupons.value?.firstOrNull()?.let {
                viewModel.selectCoupon(it)
            }
        }
    }

    private fun initDefaultTitle() {
        setTitles(getString(R.string.coupons_tiles_title_1), getString(R.string.coupons_tiles_title_2))
    }

    @Suppress("OverridingDeprecatedMember")
    private fun initCarouselListeners() {
        binding.couponsFragmentCarouselList.addScrollStateChangeListener(object : DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> {
            override fun onScroll(
                distance: Float,
                currentIndex: Int,
                newIndex: Int,
                currentVH: RecyclerView.ViewHolder?,
                newCurrentVH: RecyclerView.ViewHolder?,
            ) {
                // when half of the way to the next element is reached, update it.
                if (distance <= -0.5f || distance >= 0.5) {
                    if (newCurrentVH is CouponViewHolder) {
                        setTitlesForCoupon(newCurrentVH.entity)
                    }
                }
            }

            override fun onScrollStart(
                currentItemHolder: RecyclerView.ViewHolder,
                adapterPosition: Int,
            ) {
            }

            override fun onScrollEnd(
                currentItemHolder: RecyclerView.ViewHolder,
                adapterPosition: Int,
            ) {
                if (currentItemHolder is CouponViewHolder) {
                    currentItemHolder.entity?.let {
                        // Avoids re-selecting when the carousel settles on the coupon that is
                        // already selected.
                        if (viewModel.selectedCoupon != it) viewModel.selectCoupon(it)
                    }
                }
            }
        })
    }

    private fun initGridListeners() {
        // Clearing first keeps repeated initList calls from registering the grid listener twice.
        binding.couponsFragmentCarouselGridRecycler.clearOnScrollListeners()
        binding.couponsFragmentCarouselGridRecycler.addOnScrollListener(gridScrollListener)
    }

    private fun setTitlesForCoupon(coupon: Coupon?) {
        // A null coupon or a missing subtitle yields an empty string, so the header is blanked
        // instead of keeping stale text.
        val couponTitle = coupon?.upperSubtitle?.stringByLocale(localeUtils.getLocale()).orEmpty()
        val couponSubtitle = coupon?.lowerSubtitle?.stringByLocale(localeUtils.getLocale()).orEmpty()
        setTitles(couponTitle, couponSubtitle)
    }

    private fun setTitles(
        title: String,
        subtitle: String,
    ) {
        binding.couponsFragmentTitle.text = title
        binding.couponsFragmentSubtitle.text = subtitle
    }

    private fun checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later the request is launched only when the permission is missing
            // and no rationale is due; when a rationale is due, nothing is requested here.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED &&
                !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
            ) {
                requestNotificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        }
    }

    private fun observeViewModel() {
        // Called each time the view is created, before the coupons observer is registered.
        viewModel.load()

        dataViewModel.coupons.observe(viewLifecycleOwner) { coupons ->
            viewModel.reset()
            // The view model is reset on every emission, empty lists included, before the layout
            // is chosen.
            if (coupons.isNullOrEmpty()) {
                showEmptyList()
            } else {
                if (viewModel.isGridCouponLayoutEnabled) {
                    showGrid()
                } else {
                    showList()
                }
                updateCoupons(coupons)
                // Runs after updateCoupons so the adapter's itemCount already covers the index
                // being scrolled to.
                linkAndScrollToSelectedCoupon(coupons)
            }
        }
    }

    private fun showEmptyList() {
        setTitles(
            localeUtils.getString(R.string.no_coupons_left_carousel_white_title),
            localeUtils.getString(R.string.no_coupons_left_carousel_green_title),
        )
        binding.couponsFragmentNoCouponLayout.visibility = View.VISIBLE
        binding.couponsFragmentCarousel.visibility = View.GONE
        binding.couponsFragmentGrid.visibility = View.GONE
    }

    private fun showList() {
        binding.couponsFragmentNoCouponLayout.visibility = View.GONE
        binding.couponsFragmentCarousel.visibility = View.VISIBLE
        binding.couponsFragmentGrid.visibility = View.GONE
    }

    private fun showGrid() {
        binding.couponsFragmentNoCouponLayout.visibility = View.GONE
        binding.couponsFragmentCarousel.visibility = View.GONE
        binding.couponsFragmentGrid.visibility = View.VISIBLE
    }

    private fun updateCoupons(coupons: List<Coupon>) {
        adapter.replaceDataSet(coupons)
        postponeEnterTransition()
    }

    private fun generateScaleTransformer() =
        ScaleTransformer
            .Builder()
            .setMinScale(COUPON_MIN_SCALE)
            .build()

    /**
     * Three cases. A linked id is matched by id or originalId and, if found, scrolled to with
     * animation after 600 ms. A linked id with no match shows a dialog and stays set until the
     * dialog's callback clears it. With no link, the previous selection is restored without
     * animation, or the first coupon's titles are shown.
     */
    fun linkAndScrollToSelectedCoupon(coupons: List<Coupon>) {
        couponId?.let { id ->
            val coupon = coupons.firstOrNull { it.id == id || it.originalId == id }
            if (coupon != null) {
                val index = coupons.indexOf(coupon)
                if (index >= 0) {
                    viewModel.dismissCouponNotAvailableDialog() // the linked coupon is available
                    scrollHandler =
                        Handler(Looper.getMainLooper()).apply {
                            postDelayed({
                                if (_binding != null) {
                                    smoothScrollTo(index)
                                }
                            }, 600)
                        }
                    // Cleared at once, so later emissions fall through to restoring the current
                    // selection instead of jumping back to the linked coupon.
                    removeCouponId()
                }
            } else {
                showErrorDialog(id)
            }
        } ?: run {
            viewModel.selectedCoupon?.let { selectedCoupon ->
                val index = coupons.indexOf(selectedCoupon)
                if (index != -1) {
                    scrollTo(index)
                    setTitlesForCoupon(selectedCoupon)
                    return
                }
            }

            // no coupon link
            if (coupons.isNotEmpty()) {
                setTitlesForCoupon(coupons.first())
            }
        }
    }

    private fun showErrorDialog(couponId: String) {
        // The dialog depends on whether the user has already redeemed the linked id; either dialog
        // clears the pending id through its callback.
        val used = dataViewModel.user.hasCouponBeenRedeemed(couponId)
        if (used) {
            viewModel.showCouponAlreadyUsedDialog { removeCouponId() }
        } else {
            viewModel.showCouponNotAvailableDialog { removeCouponId() }
        }
    }

    private fun removeCouponId() {
        couponId = null
    }

    private fun smoothScrollTo(index: Int) {
        try {
            // The visibility checks are independent, so only the list currently shown is scrolled;
            // an index at or past itemCount is ignored silently.
            if (binding.couponsFragmentCarousel.isVisible) {
                val itemCount = binding.couponsFragmentCarouselList.adapter?.itemCount ?: 0
                if (index < itemCount) binding.couponsFragmentCarouselList.smoothScrollToPosition(index)
            }
            if (binding.couponsFragmentGrid.isVisible) {
                val itemCount = binding.couponsFragmentCarouselGridRecycler.adapter?.itemCount ?: 0
                if (index < itemCount) binding.couponsFragmentCarouselGridRecycler.smoothScrollToPosition(index)
            }
        } catch (e: IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e, "error while smooth scrolling to a coupon")
            if (--scrollToAttemptsLeft > 0) {
                scrollHandler =
                    Handler(Looper.getMainLooper()).apply {
                        postDelayed({
                            if (_binding != null) {
                                smoothScrollTo(index)
                            }
                        }, 100)
                    }
            }
        }
    }

    /**
     * Same guards and retry budget as smoothScrollTo, but jumps without animation; used when
     * restoring an existing selection.
     */
    private fun scrollTo(index: Int) {
        try {
            if (binding.couponsFragmentCarousel.isVisible) {
                val itemCount = binding.couponsFragmentCarouselList.adapter?.itemCount ?: 0
                if (index < itemCount) binding.couponsFragmentCarouselList.scrollToPosition(index)
            }

            if (binding.couponsFragmentGrid.isVisible) {
                val itemCount = binding.couponsFragmentCarouselGridRecycler.adapter?.itemCount ?: 0
                if (index < itemCount) binding.couponsFragmentCarouselGridRecycler.scrollToPosition(index)
            }
        } catch (e: IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e, "error while scrolling to a coupon")
            if (--scrollToAttemptsLeft > 0) {
                scrollHandler =
                    Handler(Looper.getMainLooper()).apply {
                        postDelayed({
                            if (_binding != null) {
                                scrollTo(index)
                            }
                        }, 100)
                    }
            }
        }
    }

    override fun onDestroyView() {
        // Queued posts are removed before the binding is released; the posted lambdas also test
        // _binding, because this handler reference may not cover posts from earlier handlers.
        scrollHandler?.removeCallbacksAndMessages(null)
        super.onDestroyView()

        _binding = null
    }

    /**
     * Marks this screen as one that shows the burger menu.
     */
    override fun showsBurgerMenu() = true

    companion object {
        /**
         * Carousel items away from the centre are scaled down to at most 80% of their size by the
         * ScaleTransformer.
         */
        private const val COUPON_MIN_SCALE = 0.8f

        /**
         * Creates a new instance of this fragment.
         *
         * @param couponId Id of the coupon to link to, if any.
         * @return A new instance of CouponsFragment.
         */
        fun newInstance(couponId: String? = null) =
            CouponsFragment().apply {
                // Storing the id on the new instance means it is already set when the first coupon
                // emission reaches linkAndScrollToSelectedCoupon.
                linkTo(couponId)
            }
    }
}
