package com.obnovia.ui.map

import android.os.Bundle
import android.view.View
import com.google.android.gms.maps.model.CameraPosition
import com.obnovia.ui.base.fragment.FragmentBuilder
import com.obnovia.ui.base.fragment.ProcessFragment
import obnovia.com.domain.entity.ShopLocation
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Hosts the full map. Without locations the map shows every shop; closing the map pops this
 * process off the host that showed it.
 */
class MapProcessFragment : ProcessFragment() {

    companion object {
        private const val PARAM_LOCATIONS = "locations"
        private const val PARAM_CAMERA_POSITION = "cameraPosition"

        fun newInstance(
            locations: List<ShopLocation>? = null,
            cameraPosition: CameraPosition? = null,
        ): MapProcessFragment =
            FragmentBuilder.configure(
                MapProcessFragment(),
                mapOf(
                    PARAM_LOCATIONS to locations,
                    PARAM_CAMERA_POSITION to cameraPosition,
                )
            )
    }

    private val locations: List<ShopLocation>? by FragmentBuilder.tryUnpack(PARAM_LOCATIONS)
    private val cameraPosition: CameraPosition? by FragmentBuilder.tryUnpack(PARAM_CAMERA_POSITION)

    /**
     * Activity-scoped, so MapFragment and its handlers share this instance and its events.
     */
    private val viewModel: MapViewModel by activityViewModel()

    override val subViewModel: MapViewModel
        get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        navigateToMapFragment()
    }

    private fun navigateToMapFragment() {
        navigateChildTo(MapFragment.newInstance(locations, cameraPosition), false, false)
        // Ended by MapFragment once the map is ready.
        viewModel.load()
    }

    private fun observeViewModel() {
        viewModel.event.observe(viewLifecycleOwner) { event ->
            when (event) {
                is MapViewModel.Event.Close -> navigateParentBack()
            }
        }
    }
}
