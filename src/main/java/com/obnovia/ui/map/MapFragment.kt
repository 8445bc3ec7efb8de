/*
 * Shows a full-screen map of shop locations with one pin per shop. Tapping a pin opens a draggable
 * panel with the shop's details, a call action and a directions action. The SupportMapFragment
 * receives MapHandler as its map-ready callback, and the fragment registers itself with MapHandler
 * for map-ready and marker-click events. onMapReady loads the shop list into the activity-scoped
 * MapViewModel. The view model's shopLocations, selectedMarker and location streams then drive
 * marker drawing, selection and camera moves. The binding and the delayed camera posts live only
 * between onCreateView and onDestroyView, which cancels pending posts before clearing the binding.
 */
package com.obnovia.ui.map

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

import com.davidmiguel.dragtoclose.DragListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.MapsInitializer.Renderer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.obnovia.R
import com.obnovia.activities.home.data.DataViewModel
import com.obnovia.databinding.MapFragmentBinding
import com.obnovia.ui.base.fragment.FragmentBuilder.configure
import com.obnovia.ui.base.fragment.FragmentBuilder.tryUnpack
import com.obnovia.ui.base.fragment.LocationPermissionFragment
import com.obnovia.ui.map.handler.LocationHandler
import com.obnovia.ui.map.handler.MapHandler
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.setAppearanceSystemBars

import obnovia.com.domain.entity.ShopLocation

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import timber.log.Timber

/**
 * The fragment is its own map-ready, marker-click and SDK-initialized callback. The base class
 * supplies checkLocationPermission, askForLocationPermission and the granted/denied hooks
 * overridden below.
 */
@Suppress("DEPRECATION", "NOTHING_TO_INLINE")
class MapFragment : LocationPermissionFragment(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener, OnMapsSdkInitializedCallback {

    companion object {
        /**
         * Used with setPackage so the directions intent goes to this app and not to a chooser.
         */
        private const val GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps"

        private const val PARAM_LOCATIONS = "locations"
        private const val PARAM_CAMERA_POSITION = "cameraPosition"

        /**
         * Both arguments are optional. configure packs them into the fragment, and the tryUnpack
         * delegates below read them back, yielding null for any that were omitted.
         */
        fun newInstance(
            locations: List<ShopLocation>? = null,
            cameraPosition: CameraPosition? = null,
        ) = MapFragment().configure(
            mapOf(
                PARAM_LOCATIONS to locations,
                PARAM_CAMERA_POSITION to cameraPosition,
            )
        )
    }

    /**
     * A null list makes initLocations fall back to the shop list currently held by DataViewModel.
     */
    private val locations: List<ShopLocation>? by tryUnpack(PARAM_LOCATIONS)
    /**
     * A non-null position sets skipFirstPosition on MapHandler, and onMapReady moves the camera to
     * it.
     */
    private val cameraPosition: CameraPosition? by tryUnpack(PARAM_CAMERA_POSITION)

    /**
     * Throws when used outside the view lifecycle, because onDestroyView sets _binding back to
     * null.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so closeMap, the selection and the shop list go through the instance
     * the host activity holds.
     */
    private val viewModel: MapViewModel by activityViewModel()
    private val dataViewModel: DataViewModel by activityViewModel()

    private var _binding: MapFragmentBinding? = null
    /**
     * Created on the first shop selection and reused afterwards. onDestroyView drops any callbacks
     * still pending on it.
     */
    private var cameraHandler: Handler? = null
    /**
     * Holds the number while the CALL_PHONE request is open. The grant callback dials it and
     * clears it.
     */
    private var phoneNumberToCall: String? = null
    /**
     * Assigned in onViewCreated, before any click listener that can reach callNumber exists.
     */
    private lateinit var phonePermissionRequest: ActivityResultLauncher<String>

    private val locationHandler: LocationHandler by lazy {
        LocationHandler(requireActivity(), viewModel)
    }

    /**
     * skipFirstPosition is true exactly when the caller passed a camera position to newInstance.
     */
    private val mapHandler: MapHandler by lazy {
        MapHandler(
            context = requireContext(),
            skipFirstPosition = cameraPosition != null,
        )
    }

    /**
     * Each of the four pin descriptors is built once, on first use, and shared by all markers.
     */
    private val obnoviaPin by lazy {
        mapHandler.generateBitmapDescriptorFromVector(R.drawable.map_pin_obnovia)
    }

    private val obnoviaPinSelected by lazy {
        mapHandler.generateBitmapDescriptorFromVector(R.drawable.map_pin_obnovia_selected)
    }

    private val mioPin by lazy {
        mapHandler.generateBitmapDescriptorFromVector(R.drawable.map_pin_mio)
    }

    private val mioPinSelected by lazy {
        mapHandler.generateBitmapDescriptorFromVector(R.drawable.map_pin_mio_selected)
    }

    /**
     * Delay in milliseconds before the camera is centred on a newly selected shop, so that
     * calculateTargetPositionInPx reads the panel's measured height after it opens.
     */
    private var measuringPanelHeightDelay = 50L

    /**
     * Drawing is full screen, so initInsets maps the system-bar insets onto the map and the
     * overlay views.
     */
    override fun isFullscreen(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MapFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requests the latest renderer. The renderer actually chosen is reported to
        // onMapsSdkInitialized.
        MapsInitializer.initialize(requireContext(), Renderer.LATEST, this)
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both registrations happen before initMap calls getMapAsync, so the map-ready and
        // marker-click events reach this fragment.
        mapHandler.registerOnMapReadyListeners(this)
        mapHandler.registerOnMarkerClickedListener(this)

        // On grant, dials the stored number if one is set. On denial nothing happens and the
        // number stays stored.
        phonePermissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { grant ->
            when {
                grant -> {
                    if (!phoneNumberToCall.isNullOrEmpty()) {
                        val intent = Intent(Intent.ACTION_CALL)
                        intent.data = "tel:$phoneNumberToCall".toUri()
                        // Cleared before dialling so a later grant does not place the same call
                        // again.
                        phoneNumberToCall = null
                        startActivity(intent)
                    }
                }
            }
        }

        activity?.let { activity ->
            activity.setAppearanceSystemBars(ThemeBrightness.LIGHT)
        }

        // Insets and views are set up first. The map is requested next, and the observers start
        // last.
        initInsets()
        initViews()
        initMap()
        observeViewModel()
    }

    /**
     * Called once the user grants location access: shows the my-location layer and starts position
     * updates.
     */
    override fun onLocationPermissionGranted() {
        enableMyLocationOnMap()
        startLocationUpdates()
    }

    /**
     * The first back press closes an open shop panel. Otherwise the map itself is closed. Either
     * way the press is consumed.
     */
    override fun onBackPressed(): Boolean {
        when {
            binding.mapFragmentSelectedShopPanel.visibility == View.VISIBLE -> {
                binding.mapFragmentSelectedShopPanel.closeDraggableContainer()
                return true
            }
            else -> {
                viewModel.closeMap()
                return true
            }
        }
    }

    private fun initInsets() {
        // Turns the system-bar insets into map padding so the map's own controls clear the bars.
        // The map is null until ready, so onMapReady asks for the insets again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            mapHandler.map?.setPadding(
                0,
                insets.top,
                0,
                insets.bottom,
            )
            return@setOnApplyWindowInsetsListener windowInsets
        }

        // Pushes the close button below the status bar. CONSUMED keeps the insets from reaching
        // its children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.closeButtonLayout.root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.top
            }
            WindowInsetsCompat.CONSUMED
        }

        // Adds the bottom inset to the details panel's bottom padding and keeps its other three
        // paddings unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.mapFragmentSelectedShopDetails) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                insets.bottom,
            )

            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initViews() {
        // Animates the back button's alpha to 1 over 200 ms.
        binding.closeButtonLayout.backButton.animate()
            .alpha(1f)
            .setDuration(200L)
            .start()

        binding.closeButtonLayout.backButton.setOnClickListener {
            viewModel.closeMap()
        }
    }

    private fun initMap() {
        // Expects the child fragment with this id to be a SupportMapFragment. MapHandler is passed
        // as the map-ready callback.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map_fragment_map) as SupportMapFragment
        mapFragment.getMapAsync(mapHandler)
    }

    private fun observeViewModel() {
        // Every emission replaces the full set of markers.
        viewModel.shopLocations.observe(viewLifecycleOwner) { shopLocations ->
            handleShopLocations(shopLocations)
        }

        // The observed value is a pair of shop and marker. A null pair leaves the current
        // selection as it is.
        viewModel.selectedMarker.observe(viewLifecycleOwner) { shopLocationAndMarker ->
            handleSelectedMarker(shopLocationAndMarker?.first, shopLocationAndMarker?.second)
        }

        // Each new device location is passed to MapHandler together with a zoom of 15.
        viewModel.location.observe(viewLifecycleOwner) { location ->
            mapHandler.locationChange(location, 15f)
        }
    }

    private fun handleShopLocations(shopLocations: List<ShopLocation>) {
        viewModel.finish()
        // Removing first keeps a re-emitted list from producing duplicate pins.
        mapHandler.removeAllMarkers()
        shopLocations.forEach { location ->
            mapHandler.addMarker(
                markerOptions = generateMarker(location),
                shopLocation = location,
            )
        }
    }

    /**
     * New markers always start with the unselected pin. The shop name is used as the title.
     */
    private fun generateMarker(shopLocation: ShopLocation): MarkerOptions {
        return MarkerOptions()
            .icon(shopLocationToMapPin(shopLocation, false))
            .position(LatLng(shopLocation.getLatitude(), shopLocation.getLongitude()))
            .title(shopLocation.name)
    }

    /**
     * Acts only when both values are present. All pins are first reset, then the chosen one gets
     * the selected icon with zIndex 1 so it draws above nearby pins. The panel opens next, and the
     * camera moves after a delay.
     */
    private fun handleSelectedMarker(shopLocation: ShopLocation?, marker: Marker?) {
        when {
            shopLocation != null && marker != null -> {
                resetMarkers()
                shopLocationToMapPin(shopLocation, true)?.let { icon ->
                    mapHandler.setMarkerIcon(
                        marker = marker,
                        bitmapDescriptor = icon,
                        zIndex = 1f,
                    )
                }
                showDetails(shopLocation, marker)
                centerCameraOnShopDelayed(marker)
            }
        }
    }

    private fun resetMarkers() {
        // getMarkers maps each marker to its shop. Resetting every icon to unselected clears
        // whatever was highlighted before.
        mapHandler.getMarkers().forEach { marker ->
            shopLocationToMapPin(marker.value)?.let { icon ->
                mapHandler.setMarkerIcon(
                    marker = marker.key,
                    bitmapDescriptor = icon,
                )
            }
        }
    }

    private fun showDetails(shopLocation: ShopLocation, marker: Marker) {
        binding.mapFragmentSelectedShopPanel.visibility = View.VISIBLE
        binding.mapFragmentSelectedShopPanel.openDraggableContainer()
        // The listener is replaced on every selection, so its close callback always refers to the
        // marker selected most recently.
        binding.mapFragmentSelectedShopPanel.setDragListener(object : DragListener {
            override fun onStartDraggingView() {
                //nop
            }

            override fun onDragging(dragOffset: Float) {
                //nop
            }

            // When the panel is dragged shut, all pins return to unselected and the camera
            // recentres with no offset. Hiding the panel means the next back press closes the map.
            override fun onViewCosed() {
                resetMarkers()
                centerCameraOnShop(marker, isPanelOpen = false)
                binding.mapFragmentSelectedShopPanel.visibility = View.GONE
            }
        })
        initVisibilities(shopLocation)
        initTextsAndDrawables(shopLocation)
        initClickListeners(shopLocation)
    }

    private fun initVisibilities(shopLocation: ShopLocation) {
        // The special-hours row is hidden when prepareOpeningHours returns null. The text itself
        // is computed again in initTextsAndDrawables.
        binding.mapFragmentSelectedShopSpecialOpeningHours.visibility = when (viewModel.prepareOpeningHours(shopLocation)) {
            null -> View.GONE
            else -> View.VISIBLE
        }
    }

    private fun initTextsAndDrawables(shopLocation: ShopLocation) {
        binding.mapFragmentSelectedShopLogo.setImageResource(labelToDrawable(shopLocation.label))
        binding.mapFragmentSelectedShopName.setText(shopLocation.name)
        binding.mapFragmentSelectedShopOpeningHours.setText(shopLocation.getOpeningHours(localeUtils.getLocale()))
        binding.mapFragmentSelectedShopSpecialOpeningHours.setText(viewModel.prepareOpeningHours(shopLocation))
        binding.mapFragmentSelectedShopAddress.setText(shopLocation.streetAndNumber)
        // A zip of "8001" and a city of "Zurich" give "8001 Zurich".
        binding.mapFragmentSelectedShopZipCity.setText(String.format("%s %s", shopLocation.zip, shopLocation.city))
        binding.mapFragmentSelectedShopPhoneNumber.setText(shopLocation.phone)
    }

    @DrawableRes
    private fun labelToDrawable(shopLabel: ShopLocation.GasStation): Int = when (shopLabel) {
        ShopLocation.GasStation.MIGROL -> R.drawable.logo_migrol
        ShopLocation.GasStation.PICCADILLY -> R.drawable.logo_piccadilly
        ShopLocation.GasStation.SOCAR -> R.drawable.logo_socar
        ShopLocation.GasStation.SHELL -> R.drawable.logo_shell
        ShopLocation.GasStation.SHELL_NEW -> R.drawable.logo_shell
        else -> R.drawable.logo_obnovia
    }

    // Shops with this business id are shown with the mio pin
    private fun shopLocationToMapPin(shopLocation: ShopLocation, selected: Boolean = false) = when {
        // The business id picks the pin family, and selected picks the highlighted variant. For
        // example, a non-mio shop with selected=true gets obnoviaPinSelected.
        shopLocation.businessId == ShopLocation.MIO_BUSINESS_ID -> when (selected) {
            true -> mioPinSelected
            else -> mioPin
        }
        else -> when (selected) {
            true -> obnoviaPinSelected
            else -> obnoviaPin
        }
    }

    private fun initClickListeners(shopLocation: ShopLocation) {
        // Both listeners are set again on each selection, so they act on the shop currently shown.
        binding.mapFragmentSelectedShopPhoneNumber.setOnClickListener {
            callNumber(shopLocation.phone)
        }

        binding.mapFragmentSelectedShopDirectionsButton.setOnClickListener {
            openGoogleMaps(shopLocation)
        }
    }

    private fun openGoogleMaps(shopLocation: ShopLocation) {
        val uri = generateMapUri(shopLocation).toUri()
        val mapIntent = Intent(Intent.ACTION_VIEW, uri)
        mapIntent.setPackage(GOOGLE_MAPS_PACKAGE)
        startActivity(mapIntent)
    }

    /**
     * Builds a navigation URI from latitude and longitude. For example, 47.37 and 8.54 give
     * "google.navigation:q=47.37,8.54".
     */
    private fun generateMapUri(shopLocation: ShopLocation): String {
        return String.format("google.navigation:q=%s,%s", shopLocation.latitude, shopLocation.longitude)
    }

    /**
     * Posts to the main looper, so the camera move runs on the UI thread after
     * measuringPanelHeightDelay.
     */
    private fun centerCameraOnShopDelayed(marker: Marker) {
        (cameraHandler ?: Handler(Looper.getMainLooper()).also { cameraHandler = it })
            .postDelayed({
                centerCameraOnShop(marker, isPanelOpen = true)
            }, measuringPanelHeightDelay)
    }

    /**
     * Returns without moving when the map or its projection is not yet available. Otherwise it
     * converts the marker to screen pixels, shifts that point, converts it back to a LatLng and
     * passes it to updatePosition.
     */
    private fun centerCameraOnShop(marker: Marker, isPanelOpen: Boolean) {
        val map = mapHandler.map ?: return
        val projection = map.projection ?: return

        val markerPositionOnScreen = projection.toScreenLocation(marker.position)
        val latLng = projection.fromScreenLocation(calculateTargetPositionInPx(markerPositionOnScreen, isPanelOpen = isPanelOpen))
        mapHandler.updatePosition(latLng)
    }

    /**
     * With the panel open, the point is shifted down by (wrapper height − panel height) / 2.7. For
     * example, 2000 − 800 = 1200 gives 444, so the target is 444 px below the marker. With the
     * panel closed the offset is 0.
     */
    private fun calculateTargetPositionInPx(markerPosition: Point, isPanelOpen: Boolean): Point {
        val height = binding.mapFragmentWrapper.height - binding.mapFragmentSelectedShopPanel.measuredHeight
        val offset = when (isPanelOpen) {
            true -> height / 2.7
            else -> 0
        }.toInt()
        return Point(markerPosition.x, markerPosition.y + offset)
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment becomes visible. Without permission it asks for it again.
        startLocationUpdates()
    }

    override fun onDestroy() {
        locationHandler.stopToRetrieveLocationUpdates()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Updates stop while paused. The panel is closed and the selection cleared, so a resumed
        // map shows no selected shop.
        locationHandler.stopToRetrieveLocationUpdates()
        mapHandler.resetLocation()
        binding.mapFragmentSelectedShopPanel.closeDraggableContainer()
        viewModel.resetSelection()
    }

    override fun onDestroyView() {
        // Pending camera posts read the binding, so they are removed before _binding is cleared.
        cameraHandler?.removeCallbacksAndMessages(null)
        super.onDestroyView()
        _binding = null
    }

    override fun onMapsSdkInitialized(renderer: Renderer) {
        when (renderer) {
            // Only logs which renderer the SDK picked.
            Renderer.LATEST -> Timber.d("The latest version of the renderer is used.")
            Renderer.LEGACY -> Timber.d("The legacy version of the renderer is used.")
        }
    }

    override fun onMapReady(map: GoogleMap) {
        when {
            // The map may become ready after the fragment is detached, and then there is nothing
            // left to set up.
            !isAdded -> return
        }

        // Applies the insets again now that the map exists, so the padding from initInsets reaches
        // it.
        ViewCompat.requestApplyInsets(binding.root)
        viewModel.finish()
        initLocations()
        enableMyLocationOnMap()
        // A camera position passed to newInstance overrides the map's initial view. MapHandler was
        // told so through skipFirstPosition.
        when (val position = cameraPosition) {
            null -> Unit
            else -> map.moveCamera(CameraUpdateFactory.newCameraPosition(position))
        }
    }

    private fun initLocations() {
        // Locations passed to newInstance take precedence over the shared DataViewModel list.
        when (locations) {
            null -> viewModel.setShopLocations(dataViewModel.shopLocations.value)
            else -> viewModel.setShopLocations(locations)
        }
    }

    private fun callNumber(phoneNumber: String?) {
        when {
            // With CALL_PHONE already granted the call is placed at once. Otherwise the number is
            // stored and the grant callback in onViewCreated dials it.
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CALL_PHONE,
            ) == PackageManager.PERMISSION_GRANTED -> {
                val intent = Intent(Intent.ACTION_CALL)
                intent.data = "tel:$phoneNumber".toUri()
                startActivity(intent)
            }
            else -> {
                phoneNumberToCall = phoneNumber
                phonePermissionRequest.launch(Manifest.permission.CALL_PHONE)
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        when {
            // Fetches the last known location and then continuous updates through LocationHandler,
            // which is built with this view model.
            checkLocationPermission() -> {
                locationHandler.retrieveLastKnownLocation()
                locationHandler.retrieveLocationUpdates()
            }
            else -> askForLocationPermission()
        }
    }

    @SuppressLint("MissingPermission")
    private fun enableMyLocationOnMap() {
        when {
            // Shows the my-location layer, then moves its button. Without permission it asks for
            // it instead.
            checkLocationPermission() -> {
                mapHandler.enableMyLocation()
                repositionMyLocationButton()
            }
            else -> askForLocationPermission()
        }
    }

    private fun repositionMyLocationButton() {
        val mapFragment = childFragmentManager.findFragmentById(R.id.map_fragment_map) as SupportMapFragment
        // Finds the map's my-location button by its tag inside the map view. Its layout params are
        // assumed to be RelativeLayout params.
        val locationButton = mapFragment.requireView().findViewWithTag<View>("GoogleMapMyLocationButton")
        val rlp = locationButton.layoutParams as RelativeLayout.LayoutParams

        // Move the my-location button to the start edge
        rlp.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
        rlp.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
        // Left and top both take the current top margin; right and bottom become zero. For
        // example, a top margin of 30 gives margins of (30, 30, 0, 0).
        rlp.setMargins(rlp.topMargin, rlp.topMargin, 0, 0)
    }

    override fun onLocationPermissionDenied() {
        // Without location access, the camera goes to this fixed coordinate at zoom 6.8 instead.
        val swissLatLng = LatLng(46.8446672, 8.064771)
        mapHandler.updatePosition(swissLatLng, 6.8F)
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Selection goes through the view model and returns via the selectedMarker observer.
        // Returning true stops the map's default marker-click behaviour.
        viewModel.selectMarker(marker)
        return true
    }
}
