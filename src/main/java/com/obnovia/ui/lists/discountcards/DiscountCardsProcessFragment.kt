/*
 * Hosts the discount card screens in a child fragment container. It starts on the card list,
 * optionally linked to one card id, and swaps or pushes child screens in response to events from
 * the activity-scoped DiscountCardsViewModel. Those events also drive stamping, coupon handoff and
 * the NFC dialogs. NFC scans run in a separate activity launched through a result launcher; the
 * string it reads goes back to the view model, and its failure messages become dialogs. linkTo has
 * to run before the view is created for the id to reach the list.
 */
package com.obnovia.ui.lists.discountcards

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import com.obnovia.R
import com.obnovia.activities.home.HomeViewModel
import com.obnovia.ui.base.fragment.LinkableFragment
import com.obnovia.ui.base.fragment.ProcessFragment
import com.obnovia.ui.lists.discountcards.nfc.NfcReaderActivity
import obnovia.com.domain.entity.DiscountCard
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class DiscountCardsProcessFragment : ProcessFragment(), LinkableFragment {

    private val viewModel by activityViewModel<DiscountCardsViewModel>()
    private val homeViewModel by activityViewModel<HomeViewModel>()

    private lateinit var nfcResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Set by linkTo and read once in onViewCreated, then cleared so that a later view creation
     * does not apply the same id again.
     */
    private var discountCardId: String? = null
    companion object {
        fun newInstance(discountCardId: String? = null): DiscountCardsProcessFragment =
            DiscountCardsProcessFragment().apply {
                linkTo(discountCardId)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNfcReader()
        observeViewModel()
        // When the child back stack already holds entries, the existing child screens are kept and
        // no list is created.
        if (childFragmentManager.backStackEntryCount == 0) {
            navigateToDiscountCardsFragment(discountCardId)
            discountCardId = null
        }
    }

    private fun setupNfcReader() {
        // The launcher is registered again on each view creation. A null result intent shows the
        // error dialog, while a "cancelByUser" message closes silently without any dialog.
        nfcResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                result.data?.let { data ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        // A RESULT_OK result without "nfc_data" restores the visible screen and
                        // shows an error. In that case let yields Unit rather than null, so the
                        // trailing elvis does not show a second dialog.
                        val nfcCardData = data.getStringExtra("nfc_data")
                            ?: return@let restoreFragmentState().also {
                                showUnexpectedErrorDialog()
                            }
                        viewModel.viewDiscountCard(nfcCardData)
                    } else {
                        // The reader reports why the scan did not succeed
                        when (data.getStringExtra("resultMessage")) {
                            "unexpected Error" -> showUnexpectedErrorDialog()
                            "invalid nfc card" -> showInvalidNfcCardDialog()
                            "cancelByUser" -> return@registerForActivityResult
                            else -> showUnexpectedErrorDialog()
                        }
                    }
                } ?: showUnexpectedErrorDialog()
            }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the connectivity check repeats after returning from the NFC
        // reader or the system settings.
        onlyExecuteIfInternetAvailable(
            R.string.error_no_internet_for_discount_card_content,
            viewModel::finish
        )
    }

    override fun linkTo(identifier: String?) {
        discountCardId = identifier
    }

    private fun restoreFragmentState() {
        // If child screens exist, the stack is popped back to the detail entry. With no children
        // at all, a fresh list is created instead.
        if (childFragmentManager.fragments.size > 0) {
            navigateChildBack(DiscountCardDetailFragment::class.java.name)
        } else {
            navigateToDiscountCardsFragment()
        }
    }

    /**
     * Gives the ProcessFragment base the same activity-scoped view model that this fragment
     * observes.
     */
    override val subViewModel: DiscountCardsViewModel get() = viewModel

    private fun navigateToDiscountCardsFragment(discountCardId: String? = null) {
        navigateChildTo(DiscountCardsFragment.newInstance(discountCardId), false)
    }

    private fun observeViewModel() {
        viewModel.event.observe(viewLifecycleOwner) { event ->
            handleEvent(event)
        }
    }

    private fun handleEvent(event: DiscountCardsViewModel.Event) {
        when (event) {
            is DiscountCardsViewModel.Event.ViewDiscountCard -> {
                viewDiscountCard(event.discountCard, event.transitioningViews)
            }
            is DiscountCardsViewModel.Event.ViewDiscountCardAfterScan -> {
                // A scan result does not navigate here; the scanned code and card are handed to
                // addStamp instead.
                viewModel.addStamp(event.scannedCode, event.discountCard)
            }
            is DiscountCardsViewModel.Event.NavigateToDiscountCards -> {
                navigateChildBack()
            }
            is DiscountCardsViewModel.Event.NavigateToCoupon -> {
                // Coupons are opened through the home view model, outside this fragment's child
                // stack.
                navigateToCoupon(event.couponId)
            }
            is DiscountCardsViewModel.Event.OpenNfcReader -> {
                openNfcReader(event.discountCard, event.viaIcon)
            }
            is DiscountCardsViewModel.Event.ShowNfcDisabledDialog -> {
                showNfcDisabledDialog()
            }
            is DiscountCardsViewModel.Event.ShowDeviceNotCapableOfNfcDialog -> {
                showDeviceNotCapableOfNfcDialog()
            }
        }
    }

    private fun openNfcReader(discountCard: DiscountCard, viaIcon: Boolean) {
        // When opened from the icon, the detail screen is pushed first without shared transitions,
        // so it is the screen shown once the reader returns.
        if (viaIcon) viewDiscountCard(discountCard)

        val intent = Intent(requireActivity(), NfcReaderActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // The card travels to the reader as an intent extra, so it must be a type putExtra
            // accepts, such as Parcelable or Serializable.
            putExtra("discountCard", discountCard)
        }
        // FLAG_ACTIVITY_NO_ANIMATION suppresses the default transition, and the custom slide
        // options supply the visible animation instead.
        nfcResultLauncher.launch(
            intent,
            ActivityOptionsCompat.makeCustomAnimation(
                requireContext(),
                R.anim.slide_in_bottom,
                R.anim.slide_out_top,
            )
        )
    }

    private fun showNfcDisabledDialog() {
        // The positive button opens the system NFC settings, while the negative button only
        // dismisses the dialog.
        createDialog(
            titleString = getString(R.string.nfc_disabled_title),
            textString = getString(R.string.nfc_disabled_text),
            positiveButtonString = getString(R.string.nfc_disabled_gotosettings),
            negativeButtonString = getString(R.string.nfc_notfound_exit),
            negativeButtonAction = {},
            positiveButtonAction = { startActivity(Intent(Settings.ACTION_NFC_SETTINGS)) }
        )
    }

    private fun showDeviceNotCapableOfNfcDialog() {
        createDialog(
            titleString = getString(R.string.nfc_notfound_title),
            textString = getString(R.string.nfc_notfound_text),
            positiveButtonString = getString(R.string.nfc_notfound_exit),
            positiveButtonAction = {}
        )
    }

    private fun viewDiscountCard(discountCard: DiscountCard, transitioningViews: List<View>) {
        // The detail screen gets the same transition names as the source views, so the shared
        // elements can be matched by name.
        val nameTransitions = transitioningViews.map { it.transitionName }
        val fragment = DiscountCardDetailFragment.newInstance(discountCard, nameTransitions)
        navigateChildWithTransitionTo(fragment, transitioningViews)
    }

    private fun viewDiscountCard(discountCard: DiscountCard) {
        val fragment = DiscountCardDetailFragment.newInstance(discountCard)
        navigateChildTo(fragment, true)
    }

    private fun navigateToCoupon(couponId: String?) {
        homeViewModel.navigateToCoupons(couponId)
    }

    private fun showInvalidNfcCardDialog() {
        createDialog(textResId =R.string.stamp_invalid_code_alert_text, positiveButtonResId = R.string.alert_dialog_positive_button)
    }

    private fun showUnexpectedErrorDialog(message: String? = null) {
        createDialog(
            titleString = getString(R.string.nfc_scan_error),
            textString = message ?: "",
            positiveButtonString = getString(R.string.alert_dialog_positive_button)
        )
    }
}
