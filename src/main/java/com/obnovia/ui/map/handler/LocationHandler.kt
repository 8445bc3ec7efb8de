package com.obnovia.ui.map.handler

import android.app.Activity
import android.location.Location
import android.os.Looper

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.obnovia.ui.map.MapViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Receives location updates itself and answers the settings check through its success and failure
 * listeners, so one instance must be used for both registering and removing updates.
 */
class LocationHandler(
    private val activity: Activity,
    private val viewModel: MapViewModel
) : LocationCallback(), OnSuccessListener<LocationSettingsResponse>, OnFailureListener, CoroutineScope {

    companion object {
        /**
         * The activity gets this code in onActivityResult once the user answers the settings
         * resolution dialog.
         */
        private const val CHECK_SETTINGS_REQUEST_CODE = 1000

        /**
         * Updates are requested every 10 s but may arrive as often as every 5 s.
         */
        private const val LOCATION_REQUEST_INTERVAL = 10000L
        private const val LOCATION_REQUEST_FASTEST_INTERVAL = 5000L
        private const val LOCATION_REQUEST_PRIORITY = Priority.PRIORITY_HIGH_ACCURACY
    }

    /**
     * Used to coordinate all coroutines.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * Provides access to several location oriented functionalities like getting last known location or registering location updates.
     */
    private val fusedLocationProviderClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(activity)

    /**
     * Convenience client to check settings related to location.
     */
    private val settingsClient: SettingsClient = LocationServices.getSettingsClient(activity)

    /**
     * True while updates are wanted, so a settings check that succeeds after a stop starts nothing.
     */
    @Volatile
    private var updatesRequested = false

    /**
     * Location requests holds all the parameters which determines how the fused location provider operates.
     * The default location request parameters are initialized here.
     */
    private val locationRequest: LocationRequest = LocationRequest.Builder(
            LOCATION_REQUEST_PRIORITY,
            LOCATION_REQUEST_INTERVAL
    ).setMinUpdateIntervalMillis(LOCATION_REQUEST_FASTEST_INTERVAL).build()

    /**
     * Tries to retrieve the last location of the device from cache.
     */
    fun retrieveLastKnownLocation() {
        // Only the task call runs on the IO dispatcher. A listener added without an executor runs
        // on the main thread.
        launch {
            val task = fusedLocationProviderClient.lastLocation
            task.addOnSuccessListener { it ->
                if (it != null) {
                    handleNewLocation(it)
                }
            }
        }
    }

    /**
     * Makes sure to set the location in the view model if it's not there already or if it's more updated than the current one.
     */
    private fun handleNewLocation(location: Location) {
        // Null until the first fix has been stored.
        val currentLocation = viewModel.getLocation().value

        if (currentLocation == null) {
            viewModel.setLocation(location)
        } else if (location.accuracy < currentLocation.accuracy || location.time > currentLocation.time) {
            viewModel.setLocation(location)
        }
    }

    /**
     * Performs the actual building of the location request and calling of the settings client to make sure location settings are set
     * on the device.
     * The settings are checked before calling the location request update due to a potential exception.
     */
    fun retrieveLocationUpdates() {
        // Updates start only after the settings check succeeds.
        updatesRequested = true
        launch {
            val locationSettingsRequest = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            val task = settingsClient.checkLocationSettings(locationSettingsRequest.build())
            task.addOnSuccessListener(this@LocationHandler).addOnFailureListener(this@LocationHandler)
        }
    }

    /**
     * This is called when the location settings are fine, meaning that the request can be done without an exception.
     */
    override fun onSuccess(locationSettingsResponse: LocationSettingsResponse) {
        if (updatesRequested) {
            startLocationUpdates()
        }
    }

    /**
     * This is called when something is wrong with the location settings and handles it appropriately based on the exception type.
     */
    override fun onFailure(exception: Exception) {
        // Only resolvable failures are acted on. Any other failure starts no updates.
        when (exception) {
            is ResolvableApiException -> {
                // Location settings are not satisfied, but this can be fixed by showing the user a dialog.
                exception.startResolutionForResult(
                    activity,
                    CHECK_SETTINGS_REQUEST_CODE
                )
            }
        }
    }

    /**
     * If everything is fine with the settings, make the actual location update request.
     */
    private fun startLocationUpdates() {
        // Callbacks arrive on the main looper, so handleNewLocation and setLocation run on the
        // main thread.
        fusedLocationProviderClient.requestLocationUpdates(
            locationRequest,
            this,
            Looper.getMainLooper()
        )
    }

    /**
     * Set as callback when location updates are requested so we can decide what to do with them.
     */
    override fun onLocationResult(locationResult: LocationResult) {
        // One result may hold several fixes. Each passes the same filter in order, so the stored
        // location can change more than once per batch.
        locationResult.locations.forEach {
            handleNewLocation(it)
        }
    }

    /**
     * Stops receiving location updates.
     */
    fun stopToRetrieveLocationUpdates() {
        // Must be passed the same callback instance that was registered, which is always this.
        updatesRequested = false
        fusedLocationProviderClient.removeLocationUpdates(this)
    }
}
