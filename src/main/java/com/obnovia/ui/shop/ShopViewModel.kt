/*
 * Sends one-shot navigation requests for the shop flow. Each input method wraps a request in an
 * Event and passes it to the inherited event builder, which ShopProcessFragment observes and acts
 * on.
 */
package com.obnovia.ui.shop

import android.view.View
import com.google.android.gms.maps.model.CameraPosition
import com.obnovia.ui.base.viewmodel.ProcessViewModel

class ShopViewModel : ProcessViewModel<ShopViewModel.Event>() {

    // region Model

    sealed class Event {
        /**
         * Carries a live View so the host can use it as the shared element of the map transition.
         */
        class ShowMap(
            val mapView: View,
            val currentCameraPosition: CameraPosition?
        ) : Event()

        object ShowVerification : Event()
        object ShowTobaccoPromotions : Event()
        object Close : Event()
    }

    // endregion

    // region Input

    fun openMap(mapView: View, currentCameraPosition: CameraPosition?) {
        event { Event.ShowMap(mapView, currentCameraPosition) }
    }

    fun openVerification() {
        event { Event.ShowVerification }
    }

    fun openTobaccoPromotions() {
        event { Event.ShowTobaccoPromotions }
    }

    // endregion
}
