/*
 * Runs the shop flow as a container fragment. Once its view exists, it shows ShopFragment as the
 * first child and starts listening to two activity-scoped view models. Each event is turned into
 * child navigation (to the map, to tobacco promotions, or back) or is handed to the activity's age
 * verification. Because Koin scopes both view models to the activity, any fragment in that
 * activity that gets them can send the events handled here.
 */
package com.obnovia.ui.shop

import android.os.Bundle
import android.view.View
import com.google.android.gms.maps.model.CameraPosition
import com.obnovia.activities.home.HomeActivity
import com.obnovia.ui.base.fragment.FragmentBuilder
import com.obnovia.ui.base.fragment.ProcessFragment
import com.obnovia.ui.lists.shopdiscounts.ShopDiscountViewModel
import com.obnovia.ui.lists.shopdiscounts.TobaccoShopDiscountFragment
import com.obnovia.ui.map.MapProcessFragment
import com.obnovia.ui.verification.VerificationProcessFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ShopProcessFragment : ProcessFragment() {

    companion object {

        fun newInstance(): ShopProcessFragment =
            FragmentBuilder.configure(ShopProcessFragment(), emptyMap())
    }

    /**
     * Scoped to the activity through Koin, so child fragments that call activityViewModel() get
     * this same instance.
     */
    private val viewModel: ShopViewModel by activityViewModel()
    private val shopDiscountViewModel: ShopDiscountViewModel by activityViewModel()

    override val subViewModel: ShopViewModel
        get() = viewModel

    // region Fragment Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navigateToShopFragment()
        // Observers are bound to viewLifecycleOwner, which exists only from onViewCreated on. They
        // stop receiving events when the view is destroyed.
        observeViewModel()
    }

    // endregion

    // region Navigation
    // --------------------------
    // Navigation
    // --------------------------

    private fun navigateToShopFragment() {
        navigateChildTo(ShopFragment.newInstance(), false, false)
    }

    /**
     * mapView is passed as the shared element for the transition. A null camera position is
     * forwarded unchanged to MapProcessFragment.
     */
    private fun navigateToMapFragment(mapView: View, currentCameraPosition: CameraPosition?) {
        navigateChildWithTransitionTo(
            MapProcessFragment.newInstance(null, currentCameraPosition),
            listOf(mapView)
        )
    }

    private fun navigateToVerificationFlow() {
        // Only a HomeActivity host can start age verification. Under any other activity the event
        // does nothing. SHOP is passed as the target process.
        when (val activity = requireActivity()) {
            is HomeActivity -> {
                activity.navigateToAgeVerification(VerificationProcessFragment.Companion.TargetProcessFragment.SHOP)
            }
        }
    }

    private fun navigateToTobaccoPromotions() {
        navigateChildTo(TobaccoShopDiscountFragment.newInstance())
    }

    // endregion

    // region ViewModel Observing
    // --------------------------
    // ViewModel
    // --------------------------

    private fun observeViewModel() {
        viewModel.event.observe(viewLifecycleOwner) {
            handleEvent(it)
        }
        // Discount events go through the same handler, so either view model's requests navigate
        // the same way.
        shopDiscountViewModel.event.observe(viewLifecycleOwner) {
            handleEvent(it)
        }
    }

    private fun handleEvent(event: ShopViewModel.Event) {
        // Each Event subclass has a branch here, so a new subclass needs one too. Close pops the
        // current child.
        when (event) {
            is ShopViewModel.Event.ShowMap -> navigateToMapFragment(
                event.mapView,
                event.currentCameraPosition
            )

            is ShopViewModel.Event.ShowVerification -> navigateToVerificationFlow()
            is ShopViewModel.Event.ShowTobaccoPromotions -> navigateToTobaccoPromotions()
            is ShopViewModel.Event.Close -> navigateChildBack()
        }
    }

    // endregion
}
