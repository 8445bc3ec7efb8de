/*
 * Runs the Cumulus card flow in this fragment, with child fragments switching between the add-card
 * screen and manual entry in response to events from CumulusViewModel. Scan results come back
 * through scannerLauncher. A valid number is saved to the user through the view model, then the
 * add-card screen is shown again and finishAddingCumulus is called. An invalid number reopens the
 * scanner. The registration flag read from the arguments sets child transition animation and is
 * passed to every child fragment and to the view model. The FinishAddingCumulus event starts
 * HomeActivity and closes the current activity.
 */
package com.obnovia.ui.cumulus

import android.os.Bundle
import android.view.View
import com.journeyapps.barcodescanner.ScanContract
import com.obnovia.activities.home.HomeActivity
import com.obnovia.ui.base.fragment.FragmentBuilder
import com.obnovia.ui.base.fragment.ScannerFragment
import obnovia.com.domain.error.ErrorCode
import obnovia.com.domain.util.isValidCumulusNumber
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CumulusProcessFragment : ScannerFragment() {

    override val subViewModel: CumulusViewModel
        get() = viewModel
    /**
     * Scoped to the host activity by Koin, so the instance outlives this fragment's view and is
     * shared with anything else in the activity that asks for it the same way.
     */
    private val viewModel: CumulusViewModel by activityViewModel()

    private val isRegistrationProcess: Boolean by FragmentBuilder.unpack(this, PARAM_IS_REGISTRATION_PROCESS )

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is created. A scan with null contents returns no barcode and
     * ends the flow with no further action.
     */
    private val scannerLauncher =
        registerForActivityResult(ScanContract()) { result ->
            if (result.contents != null) {
                // Only ErrorCode.NO_ERROR accepts the number; any other code counts as invalid.
                if (result.contents.isValidCumulusNumber() == ErrorCode.NO_ERROR) {
                    viewModel.addCumulusCardToUser(cumulus = result.contents) {
                        // This replaces the visible child without animation and without a back
                        // stack entry, so pressing back does not return to the screen shown before
                        // the scan.
                        navigateToAddCumulusCardFragment(animateTransaction = false, addToBackStack = false)
                        viewModel.finishAddingCumulus(isRegistrationProcess)
                    }
                } else {
                    // An invalid scan reopens the scanner, so the user loops until a valid code is
                    // scanned or the scan returns no contents.
                    openScanner()
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        // Skipped when the child back stack already has entries, as after recreation, so a second
        // add-card screen is not stacked on the restored one.
        if (childFragmentManager.backStackEntryCount == 0) {
            navigateToAddCumulusCardFragment()
        }
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so events stop arriving once the view is destroyed.
        viewModel.event.observe(viewLifecycleOwner, { event ->
            handleEvent(event)
        })
    }

    private fun handleEvent(event: CumulusViewModel.Event) {
        when (event) {
            CumulusViewModel.Event.NavigateToAddCumulusCardManually -> navigateToAddCumulusCardManually()
            CumulusViewModel.Event.FinishAddingCumulus -> finishAddingCumulus()
            CumulusViewModel.Event.OpenScanner -> openScanner()
            CumulusViewModel.Event.NavigateBack -> navigateChildBack()
        }
    }

    /**
     * By default the transition is animated only during registration and the screen is added to
     * the back stack.
     */
    private fun navigateToAddCumulusCardFragment(animateTransaction: Boolean = isRegistrationProcess, addToBackStack: Boolean = true) {
        val fragment = AddCumulusCardFragment.newInstance(isRegistrationProcess)
        navigateChildTo(fragment, animateTransaction, addToBackStack)
    }

    private fun navigateToAddCumulusCardManually() {
        val fragment = AddCumulusCardManuallyFragment.newInstance(isRegistrationProcess)
        navigateChildTo(fragment, animateTransaction = isRegistrationProcess)
    }

    private fun finishAddingCumulus() {
        navigateToHomeActivity()
    }

    private fun openScanner() {
        scanner.openCumulusCardScanner(scannerLauncher)
    }

    private fun navigateToHomeActivity() {
        HomeActivity.start(requireContext())
        // Finishing the activity stops back navigation from HomeActivity returning to this flow.
        activity?.finish()
    }

    companion object {
        private const val PARAM_IS_REGISTRATION_PROCESS = "isRegistrationProcess"

        fun newInstance(isRegistrationProcess: Boolean): CumulusProcessFragment =
            FragmentBuilder.configure(CumulusProcessFragment(), mapOf(PARAM_IS_REGISTRATION_PROCESS to isRegistrationProcess))
    }

}
