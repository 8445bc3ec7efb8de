/*
 * Runs the age-verification flow as a full-screen container by observing VerificationViewModel
 * events and turning each one into a child-screen change, a dialog, an app-settings intent or an
 * exit to the parent stack. The view model is scoped to the activity, so its state lives longer
 * than this fragment's view. On a fresh start the flow is marked as seen and onboarding is shown.
 * Every exit pops this fragment from the parent manager and, depending on the event and the parent
 * stack depth, opens a new instance of the target (COUPONS or SHOP) chosen at construction.
 */
package com.obnovia.ui.verification

import android.content.Intent
import android.content.Intent.CATEGORY_DEFAULT
import android.content.Intent.FLAG_ACTIVITY_NO_HISTORY
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.obnovia.R
import com.obnovia.ui.base.fragment.FragmentBuilder
import com.obnovia.ui.base.fragment.ProcessFragment
import com.obnovia.ui.lists.coupons.CouponsProcessFragment
import com.obnovia.ui.shop.ShopProcessFragment
import com.obnovia.ui.verification.views.VerificationFailFragment
import com.obnovia.ui.verification.views.VerificationOnboardingFragment
import com.obnovia.ui.verification.views.VerificationScanFragment
import com.obnovia.ui.verification.views.VerificationSuccessFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class VerificationProcessFragment() : ProcessFragment() {

    // The target is kept in the arguments, so the fragment manager can rebuild the fragment with it.
    constructor(targetProcessFragment: TargetProcessFragment) : this() {
        arguments = bundleOf(PARAM_TARGET to targetProcessFragment)
    }

    private val targetProcessFragment: TargetProcessFragment by FragmentBuilder.unpack(this, PARAM_TARGET)

    private val viewModel: VerificationViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        // This runs only while the child back stack is empty, so a recreated fragment whose child
        // entries survived does not push onboarding again or write the seen flag a second time.
        if (childFragmentManager.backStackEntryCount == 0) {
            viewModel.setVerificationFlowSeen()
            navigateToOnboarding()
        }
    }

    override fun onBackPressed(): Boolean {
        // With one child entry or none, back leaves the whole flow for the target instead of
        // emptying the container; returning false leaves the press to the caller's default
        // handling.
        return if (childFragmentManager.backStackEntryCount <= 1) {
            navigateToHomeScreenAndCouponsView()
            true
        } else {
            false
        }
    }

    override val subViewModel: VerificationViewModel get() = viewModel

    private fun observeViewModel() {
        viewModel.event.observe(viewLifecycleOwner, Observer { handleEvent(it) })
    }

    /**
     * The when is an expression over a sealed class, so it must be exhaustive, and a new Event
     * subclass will not compile until it gets a branch here.
     */
    private fun handleEvent(event: VerificationViewModel.Event) = when (event) {
        VerificationViewModel.Event.NavigateToOnboarding -> navigateToOnboarding()
        VerificationViewModel.Event.NavigateToScan -> navigateToScanFragment()
        VerificationViewModel.Event.NavigateBack -> navigateChildBack()
        VerificationViewModel.Event.CloseVerificationFlow -> navigateToHomeScreenAndCouponsView()
        VerificationViewModel.Event.CancelVerificationFlow -> navigateBackToParent()
        VerificationViewModel.Event.NavigateToSuccess -> navigateToSuccess()
        VerificationViewModel.Event.NavigateToError -> navigateToFail()
        VerificationViewModel.Event.ShowScanErrorDialog -> showScanErrorDialog()
        VerificationViewModel.Event.ShowNoValidCameraErrorDialog -> showNoValidCameraErrorDialog()
    }

    private fun navigateToOnboarding() = navigateChildTo(VerificationOnboardingFragment(), false)

    private fun navigateToScanFragment() = navigateChildTo(VerificationScanFragment(), false)

    /**
     * killChildStack runs before the result screen is added, so the result is pushed onto whatever
     * child stack remains after it.
     */
    private fun navigateToSuccess() {
        killChildStack()
        navigateChildTo(VerificationSuccessFragment(), false)
    }

    private fun navigateToFail() {
        killChildStack()
        navigateChildTo(VerificationFailFragment(), false)
    }

    private fun navigateToAppSettings() {
        // Opens the system details page for this app's own package so the user can grant the
        // camera permission; NO_HISTORY keeps that settings activity out of the history once the
        // user leaves it.
        startActivity(Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", requireContext().packageName, null)
            addCategory(CATEGORY_DEFAULT)
            addFlags(FLAG_ACTIVITY_NO_HISTORY)
        })
    }

    /**
     * Both buttons step back within the flow; only the negative button also opens app settings.
     * The positive label is a literal string rather than a resource.
     */
    private fun showScanErrorDialog() {
        createDialog(
            R.string.age_verification_onboarding_no_camera_permission_error_title,
            R.string.age_verification_onboarding_no_camera_permission_error_body,
            negativeButtonResId = R.string.age_verification_onboarding_no_camera_permission_error_cta,
            positiveButtonString = "Ok",
            positiveButtonAction = { viewModel.navigateBack() },
            negativeButtonAction = {
                viewModel.navigateBack()
                navigateToAppSettings()
            }
        )
    }

    /**
     * The only button treats the flow as skipped: closeVerificationFlow(true) logs the skip and
     * emits CancelVerificationFlow, which ends in navigateBackToParent.
     */
    private fun showNoValidCameraErrorDialog() {
        createDialog(R.string.age_verification_scan_no_valid_camera_error_title,
            R.string.age_verification_scan_no_valid_camera_error_body,
            negativeButtonResId = R.string.age_verification_scan_no_valid_camera_error_cta,
            negativeButtonAction = { viewModel.closeVerificationFlow(true) })
    }

    /**
     * Both branches pop this fragment. When the parent stack has more than one entry, for example
     * 3, the pop reveals the screen underneath. At a count of 1, nothing would remain, so a new
     * target is opened.
     */
    private fun navigateBackToParent() {
        if (parentFragmentManager.backStackEntryCount > 1) {
            parentFragmentManager.popBackStack()
        } else {
            parentFragmentManager.popBackStack()
            navigateParentTo(targetProcessFragment.newInstance())
        }
    }

    /**
     * Unlike the cancel path, this always opens a new target, whatever the parent stack depth.
     */
    private fun navigateToHomeScreenAndCouponsView() {
        parentFragmentManager.popBackStack()
        navigateParentTo(targetProcessFragment.newInstance())
    }

    override fun isFullscreen() = true

    companion object {
        private const val PARAM_TARGET = "targetProcessFragment"

        /**
         * Enums are Serializable, so the chosen value fits in the arguments Bundle; each
         * newInstance call builds a new fragment.
         */
        enum class TargetProcessFragment {
            COUPONS {
                override fun newInstance(): CouponsProcessFragment = CouponsProcessFragment.newInstance()
            },
            SHOP {
                override fun newInstance(): ShopProcessFragment = ShopProcessFragment.newInstance()
            };

            abstract fun newInstance(): ProcessFragment
        }
    }
}
