/*
 * Shows a shop screen with a map of shop pins that cannot be panned or zoomed, two promotion cards
 * that open links in a browser, and a tobacco section that depends on the user's age data. The
 * fragment registers itself with mapHandler in onCreate, and mapHandler is the callback handed to
 * the SupportMapFragment once the view exists. When the map is ready, shop locations from
 * DataViewModel are pushed into MapViewModel. The observers then turn those locations into markers
 * and camera moves. Location work runs only with permission; otherwise it asks, and the grant
 * callback resumes it.
 */
package com.obnovia.ui.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.obnovia.R
import com.obnovia.activities.home.data.DataViewModel
import com.obnovia.databinding.ShopFragmentBinding
import com.obnovia.ui.base.fragment.FragmentBuilder
import com.obnovia.ui.base.fragment.LocationPermissionFragment
import com.obnovia.ui.map.MapViewModel
import com.obnovia.ui.map.handler.LocationHandler
import com.obnovia.ui.map.handler.MapHandler
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.setAppearanceSystemBars
import com.obnovia.utils.functionalinterfaces.OpenBrowser
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import obnovia.com.domain.entity.ShopLocation
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ShopFragment : LocationPermissionFragment(), OnMapReadyCallback, OpenBrowser {

    private var _binding: ShopFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * activityViewModel scopes these to the host activity, so they are shared with other fragments
     * and outlive this one.
     */
    private val viewModel: ShopViewModel by activityViewModel<ShopViewModel>()
    private val mapViewModel: MapViewModel by activityViewModel()
    private val dataViewModel: DataViewModel by activityViewModel()

    /**
     * Lazy, so requireActivity is not called before the fragment is attached.
     */
    private val locationHandler: LocationHandler by lazy {
        LocationHandler(requireActivity(), mapViewModel)
    }
    private val mapHandler: MapHandler by lazy {
        MapHandler(requireContext(), false)
    }

    /**
     * Each pin descriptor is built once, on first use, and reused for every marker.
     */
    private val obnoviaPin by lazy {
        mapHandler.generateBitmapDescriptorFromVector(R.drawable.map_pin_obnovia)
    }
    private val mioPin by lazy {
        mapHandler.generateBitmapDescriptorFromVector(R.drawable.map_pin_mio)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MapsInitializer.initialize(requireContext())
        // Registered here so it is already in place when initMap hands mapHandler to getMapAsync
        // in onViewCreated.
        mapHandler.registerOnMapReadyListeners(this)
    }

    override fun showsBurgerMenu(): Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        ShopFragmentBinding.inflate(inflater, container, false).also {
            _binding = it
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initMap()
        super.onViewCreated(view, savedInstanceState)

        activity?.setAppearanceSystemBars(ThemeBrightness.DARK)
        initInsets()
        initViews()
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment starts, so updates resume after the app returns from the
        // background; without permission it asks instead.
        startLocationUpdates()
    }

    override fun onLocationPermissionGranted() {
        mapHandler.showSwitzerland()
        enableMyLocationOnMap()
        startLocationUpdates()
    }

    override fun onLocationPermissionDenied() {
        mapHandler.showSwitzerland()
    }

    /**
     * Gestures are off because taps go to shopMapOverlay, which opens the full map at the current
     * camera position.
     */
    override fun onMapReady(map: GoogleMap) {
        mapHandler.resetLocation()
        mapHandler.showSwitzerland()
        initLocations()
        enableMyLocationOnMap()
        map.uiSettings.apply {
            isAllGesturesEnabled = false
            isMyLocationButtonEnabled = false
        }
    }

    private fun initInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the top padding takes the status-bar inset; the other sides keep their existing
            // padding.
            view.setPadding(view.paddingLeft, bars.top, view.paddingRight, view.paddingBottom)
            // Consuming the insets stops them from reaching child views.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initViews() {
        checkTobaccoVisibility()

        binding.shopMapOverlay.setOnClickListener {
            openMap()
        }

        binding.shopsObnoviaCard.setOnClickListener {
            activity?.let {
                it.openBrowser(
                    localeUtils.getString(R.string.shop_promotions_link),
                )
            }
        }

        binding.shopsMioCard.setOnClickListener {
            activity?.let {
                it.openBrowser(
                    localeUtils.getString(R.string.mio_shop_promotions_link),
                )
            }
        }
    }

    private fun initMap() {
        (childFragmentManager.findFragmentById(R.id.shop_fragment_map) as SupportMapFragment?)?.getMapAsync(
            mapHandler,
        )
    }

    private fun observeViewModel() {
        mapViewModel.shopLocations.observe(
            viewLifecycleOwner,
        ) { shopLocations ->
            // Wait half a second before placing the shop markers.
            viewLifecycleOwner.lifecycleScope.launch {
                // The coroutine is tied to the view lifecycle, so it is cancelled if the view is
                // destroyed before the delay ends, and markers are never added without a view.
                delay(500)
                handleShopLocations(shopLocations)
            }
        }
        mapViewModel.location.observe(
            viewLifecycleOwner,
        ) { location ->
            mapHandler.locationChange(location, 13f)
        }
    }

    internal fun handleShopLocations(shopLocations: List<ShopLocation>?) {
        // Markers are rebuilt only when the list is longer than the current marker count. For
        // example, 3 markers and 5 locations clears the map and adds 5. The same 5 emitted again
        // changes nothing, and so does any list that is not longer. A null or empty list is
        // ignored.
        if (!shopLocations.isNullOrEmpty() && mapHandler.getMarkers().size < shopLocations.size) {
            mapHandler.removeAllMarkers()
            shopLocations.forEach {
                mapHandler.addMarker(generateMarker(it), it)
            }
        }
    }

    private fun generateMarker(shopLocation: ShopLocation): MarkerOptions =
        MarkerOptions()
            .icon(shopLocationToMapPin(shopLocation))
            .position(LatLng(shopLocation.getLatitude(), shopLocation.getLongitude()))
            .title(shopLocation.name)

    // Shops with this business id get the mio pin, all others the obnovia pin.
    private fun shopLocationToMapPin(shopLocation: ShopLocation): BitmapDescriptor? =
        if (shopLocation.businessId == ShopLocation.MIO_BUSINESS_ID) mioPin else obnoviaPin

    private fun initLocations() {
        startLocationUpdates()
        // The value may still be null; the resulting emission reaches the shopLocations observer,
        // which skips null or empty lists.
        mapViewModel.setShopLocations(dataViewModel.shopLocations.value)
    }

    /**
     * A missing verified birthdate takes precedence. A verified user shows the section only when
     * isOver18 and showOver18Coupons are both true. Otherwise the section stays hidden and the
     * card keeps whatever click listener it had.
     */
    private fun checkTobaccoVisibility() {
        // Hidden unless one of the cases below applies.
        binding.shopTobaccoPromotions.isVisible = false

        when {
            dataViewModel.user.verifiedBirthdate == null -> {
                binding.shopTobaccoPromotions.isVisible = true
                binding.shopTobaccoVerificationGroup.isVisible = true
                binding.shopTobaccoGroup.isGone = true
                binding.shopTobaccoTitle.text = getString(R.string.shops_age_verification_title)
                binding.shopTobaccoCard.setOnClickListener {
                    viewModel.openVerification()
                }
            }
            dataViewModel.user.isOver18 && dataViewModel.user.showOver18Coupons -> {
                binding.shopTobaccoPromotions.isVisible = true
                binding.shopTobaccoVerificationGroup.isGone = true
                binding.shopTobaccoGroup.isVisible = true
                binding.shopTobaccoTitle.text = getString(R.string.shops_tobacco_title)
                binding.shopTobaccoCard.setOnClickListener {
                    viewModel.openTobaccoPromotions()
                }
            }
        }
    }

    private fun startLocationUpdates() {
        // If permission is present, the last known location arrives first, then continuous
        // updates; both reach the map through mapViewModel.location.
        if (checkLocationPermission()) {
            locationHandler.retrieveLastKnownLocation()
            locationHandler.retrieveLocationUpdates()
        } else {
            askForLocationPermission()
        }
    }

    private fun enableMyLocationOnMap() {
        // Asking again here means both onMapReady and permission grant can enable the my-location
        // layer, whichever comes with permission.
        if (checkLocationPermission()) {
            mapHandler.enableMyLocation()
        } else {
            askForLocationPermission()
        }
    }

    private fun openMap() {
        viewModel.openMap(binding.shopFragmentMap, mapHandler.getCameraPosition())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the binding is not kept alive past the view.
        _binding = null
    }

    companion object {
        /**
         * Configured with an empty argument map; the screen takes all its data from the
         * activity-scoped view models.
         */
        fun newInstance(): ShopFragment =
            FragmentBuilder.configure(
                ShopFragment(),
                mapOf(),
            )
    }
}
