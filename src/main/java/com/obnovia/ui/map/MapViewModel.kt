package com.obnovia.ui.map

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.obnovia.ui.base.viewmodel.ProcessViewModel
import com.obnovia.utils.LocaleUtils
import obnovia.com.domain.entity.ShopLocation

/**
 * Holds the shops shown on the map, the device location and the selected marker. Activity-scoped,
 * so the shop tab's mini map and the full map share one instance.
 */
class MapViewModel(private val localeUtils: LocaleUtils) : ProcessViewModel<MapViewModel.Event>() {

    sealed class Event {
        object Close : Event()
    }

    private val _shopLocations = MutableLiveData<List<ShopLocation>>()
    private val _location = MutableLiveData<Location>()
    private val _selectedMarker = MutableLiveData<Pair<ShopLocation, Marker>?>()

    val shopLocations: LiveData<List<ShopLocation>>
        get() = _shopLocations

    // Internal, as in the entities, so that its getter's JVM name leaves getLocation() free.
    internal val location: LiveData<Location>
        get() = _location

    val selectedMarker: LiveData<Pair<ShopLocation, Marker>?>
        get() = _selectedMarker

    fun getLocation(): LiveData<Location> = _location

    fun setLocation(location: Location) {
        _location.value = location
    }

    /**
     * Null (no shops loaded yet) is handed on as an empty list.
     */
    fun setShopLocations(shopLocations: List<ShopLocation>?) {
        _shopLocations.value = shopLocations.orEmpty()
    }

    /**
     * The marker's shop is the one at the marker's position. A marker of no known shop selects
     * nothing.
     */
    fun selectMarker(marker: Marker) {
        _shopLocations.value
            ?.firstOrNull { LatLng(it.getLatitude(), it.getLongitude()) == marker.position }
            ?.let { _selectedMarker.value = it to marker }
    }

    fun resetSelection() {
        _selectedMarker.value = null
    }

    /**
     * The special opening hours in the app's language, one entry a line, or null when the shop has
     * none.
     */
    fun prepareOpeningHours(shopLocation: ShopLocation): String? =
        shopLocation.specialOpeningHours
            ?.values
            ?.map { it.stringByLocale(localeUtils.getLocale()) }
            ?.filter { it.isNotBlank() }
            ?.joinToString("\n")
            ?.ifEmpty { null }

    fun closeMap() {
        event { Event.Close }
    }
}
