/*
 * Hosts the coupon flow as a container for child screens. When its view is created it first shows
 * the coupon list, passing along any coupon id given earlier through linkTo. It then turns events
 * from the activity-scoped CouponsViewModel into UI actions: a detail screen, the share chooser,
 * the map or a dialog. The activity-scoped HomeViewModel hides the navigation bar when a detail
 * screen opens and shows it again on the way back.
 */
package com.obnovia.ui.lists.coupons

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.obnovia.R
import com.obnovia.activities.home.HomeViewModel
import com.obnovia.ui.base.fragment.DialogFragment
import com.obnovia.ui.base.fragment.LinkableFragment
import com.obnovia.ui.base.fragment.ProcessFragment
import com.obnovia.ui.lists.coupons.CouponsViewModel.Event
import com.obnovia.ui.map.MapProcessFragment
import com.obnovia.utils.dialog.StyledDialog
import obnovia.com.domain.entity.Coupon
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CouponsProcessFragment : ProcessFragment(), LinkableFragment {
    override val subViewModel: CouponsViewModel
        get() = viewModel
    /**
     * Both view models are scoped to the activity, so other fragments in the same activity get the
     * same instances.
     */
    private val viewModel: CouponsViewModel by activityViewModel()
    private val homeViewModel: HomeViewModel by activityViewModel()
    /**
     * Holds the id from linkTo until the first list navigation uses it; null opens the list with
     * no coupon chosen.
     */
    private var couponId: String? = null
    /**
     * Kept so a later DismissCouponNotAvailableDialog event can close it; each show replaces it,
     * so only the latest dialog can be dismissed.
     */
    private var couponNotAvailableDialog: StyledDialog? = null

    companion object {
        fun newInstance(couponId: String? = null) = CouponsProcessFragment().apply {
            linkTo(couponId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is registered before the list screen is added.
        observeViewModel()

        navigateToCouponsFragment()
    }

    override fun linkTo(identifier: String?) {
        couponId = identifier
    }

    private fun navigateToCouponsFragment() {
        navigateChildTo(CouponsFragment.newInstance(couponId), false, false)
        // Cleared after use, so when the view is created again the list opens without the same
        // coupon being linked a second time.
        couponId = null
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again once per new view, with no duplicates.
        viewModel.event.observe(viewLifecycleOwner) { handleEvent(it) }
    }

    private fun handleEvent(event: Event) {
        when (event) {
            is Event.ViewCoupon -> viewCoupon(
                coupon = event.coupon,
                wasRedeemButtonClicked = event.wasRedeemButtonClicked,
                transitioningViews = event.transitioningViews
            )
            is Event.OpenShareView -> openShareView(shortLink = event.shortLink)
            is Event.ShowCouponNotAvailableDialog -> showCouponNotAvailableDialog(event.onPositive)
            is Event.DismissCouponNotAvailableDialog -> dismissCouponNotAvailableDialog()
            is Event.ShowCouponAlreadyUsedDialog -> showCouponAlreadyUsedDialog(event.onPositive)
            is Event.ActivateCouponDialog -> showActivateCouponDialog(event.coupon, event.onPositive)
            is Event.NavigateToCoupons -> navigateToCoupons()
            is Event.NavigateToMap -> navigateToMap(event.coupon)
            is Event.ShowTimeIntegrityFailedDialog -> showTimeIntegrityFailedDialog()
            is Event.ShowCouponRedeemCommonErrorDialog -> showCouponRedeemCommonErrorDialog()
        }
    }

    private fun viewCoupon(
        coupon: Coupon,
        wasRedeemButtonClicked: Boolean,
        transitioningViews: List<View>
    ) {
        // The detail fragment gets these names so its views can carry the same transition names,
        // which the shared-element transition uses to pair old and new views.
        val transitionNames = transitioningViews.map { it.transitionName }
        val fragment = CouponDetailFragment.newInstance(
            coupon = coupon,
            wasRedeemButtonClicked = wasRedeemButtonClicked,
            transitionNames = transitionNames
        )
        // Hidden here and shown again in navigateToCoupons, so these two calls must stay paired.
        homeViewModel.hideNavigationBar()
        navigateChildWithTransitionTo(fragment, transitioningViews = transitioningViews)
    }

    private fun openShareView(shortLink: String?) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shortLink)
        }
        val shareIntent = Intent.createChooser(sendIntent, "Link teilen")
        startActivity(shareIntent)
    }

    private fun showCouponNotAvailableDialog(onPositive: () -> Unit) {
        // The returned dialog is stored, unlike the other dialogs, so it can be dismissed from
        // outside.
        couponNotAvailableDialog = createDialog(
            titleResId = R.string.coupon_not_available_alert__title,
            textResId = R.string.coupon_not_available_alert__body,
            positiveButtonResId = R.string.alert_dialog_positive_button,
            positiveButtonAction = onPositive
        )
    }

    private fun dismissCouponNotAvailableDialog() {
        couponNotAvailableDialog?.dismiss()
    }

    private fun showCouponAlreadyUsedDialog(onPositive: () -> Unit) {
        createDialog(
            titleResId = R.string.coupon_already_used_alert__title,
            textResId = R.string.coupon_already_used_alert__body,
            positiveButtonResId = R.string.alert_dialog_positive_button,
            positiveButtonAction = onPositive
        )
    }

    private fun showActivateCouponDialog(coupon: Coupon, onPositive: () -> Unit) {
        // The title is the coupon title for the current locale, and the body has the coupon timer
        // put into it. The neutral button saves the opt-out through
        // setDoShowActivateCouponDialog(false), then activates the same way as the positive
        // button. No action is passed for the negative button.
        createDialog(
            titleString = coupon.title.stringByLocale(localeUtils.getLocale()),
            textString = localeUtils.getString(
                stringResId = R.string.coupon_screen_redeem_now_one_time_button_activate_popup,
                coupon.timer.toString()
            ),
            positiveButtonResId = R.string.coupon_screen_redeem_now_one_time_button_activate_popup_yes,
            negativeButtonResId = R.string.coupon_screen_redeem_now_one_time_button_activate_popup_no,
            neutralButtonResId = R.string.coupon_screen_redeem_now_one_time_button_activate_popup_yes_never_show_again,
            neutralButtonAction = {
                viewModel.setDoShowActivateCouponDialog(false)
                activateCoupon(coupon, onPositive)
            },
            positiveButtonAction = { activateCoupon(coupon, onPositive) }
        )
    }

    private fun showTimeIntegrityFailedDialog() {
        createDialog(
            titleResId = R.string.coupon_invalid_time_error_title,
            textResId = R.string.coupon_invalid_time_error_message,
            positiveButtonResId = R.string.alert_dialog_positive_button
        )
    }

    private fun showCouponRedeemCommonErrorDialog() {
        createDialog(
            titleResId = R.string.redeem_coupon_invalid_time_error_title,
            textResId = R.string.redeem_coupon_invalid_time_error_message,
            positiveButtonResId = R.string.alert_dialog_positive_button
        )
    }

    private fun activateCoupon(coupon: Coupon, callback: () -> Unit) {
        // The callback runs right after activation is requested. It does not wait for any result
        // from the view model.
        viewModel.activateCoupon(coupon)
        callback()
    }

    private fun navigateToCoupons() {
        // Brings back the navigation bar that viewCoupon hid, before leaving the detail screen.
        homeViewModel.showNavigationBar()
        navigateChildBack()
    }

    private fun navigateToMap(coupon: Coupon) {
        // The map screen is given only the coupon's shop locations.
        navigateChildTo(MapProcessFragment.newInstance(coupon.shopLocations))
    }
}
