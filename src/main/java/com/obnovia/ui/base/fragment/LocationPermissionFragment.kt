/*
 * Requests location permission through the Activity Result API and passes the outcome to two
 * overridable hooks. The launcher is registered in onViewCreated, so askForLocationPermission must
 * only be called after that. The result callback checks the real grant state again before it calls
 * the granted hook.
 */
package com.obnovia.ui.base.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

open class LocationPermissionFragment : BaseFragment() {

    /**
     * Set in onViewCreated; launching before then throws UninitializedPropertyAccessException.
     */
    private lateinit var locationPermissionRequest: ActivityResultLauncher<Array<String>>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        locationPermissionRequest =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                // Handle Permission granted/rejected
                val permissionGranted = permissions.entries.any {
                    // Any single true entry counts, e.g. fine denied but coarse granted still
                    // takes the granted branch.
                    it.value // check if any is accepted
                }

                when {
                    permissionGranted -> {
                        // If neither coarse nor fine is actually held, the request is launched
                        // again.
                        if (checkLocationPermission()) {
                            onLocationPermissionGranted()
                        } else {
                            askForLocationPermission()
                        }
                    }
                    else -> {
                        // No location access granted.
                        onLocationPermissionDenied()
                    }
                }
            }
    }

    internal open fun onLocationPermissionDenied() {}

    internal open fun onLocationPermissionGranted() {}

    /**
     * True when either coarse or fine is held, so approximate location alone passes.
     */
    internal fun checkLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) ==
            PackageManager.PERMISSION_GRANTED

    internal fun askForLocationPermission() {
        // Asks for fine and coarse together in one request.
        locationPermissionRequest.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }
}
