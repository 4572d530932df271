/*
 * Receives the network updates registered by LocationResultHandler. A single location cancels the
 * job in timeoutRef, sets responded, stores the location and passes it to requestCurrentLocation.
 * An empty batch does the same cancel and flag but falls back to requestLocationFromLm. Both paths
 * remove this listener from the LocationManager.
 */
package com.lorvotec.widget.manager

import android.location.Location
import android.location.LocationManager
import com.lorvotec.shortcut.common.utils.AppCoroutines
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import android.location.LocationListener
import kotlin.jvm.internal.Ref

class LocationUpdateListener(
    val timeoutRef: Ref.ObjectRef<Any?>,
    val responded: Ref.BooleanRef,
    val locationManager: LocationManager,
    val repository: WeatherLocationRepository,
    val callback: Function1<Any?, Unit>,
) : LocationListener {
    override fun onLocationChanged(locations: MutableList<Location>) {
        // The platform default passes each location in the batch to the single-location overload
        // below.
        super.onLocationChanged(locations)
        if (locations.isEmpty()) {
            (timeoutRef.element as Job?)?.cancel(null)
            responded.element = true
            locationManager.removeUpdates(this)
            AppCoroutines.launch { requestLocationFromLm(repository, callback) }
        }
    }

    override fun onLocationChanged(location: Location) {
        (timeoutRef.element as Job?)?.cancel(null)
        responded.element = true
        repository.lastLocation = location
        AppCoroutines.launch { requestCurrentLocation(repository, location, callback) }
        locationManager.removeUpdates(this)
    }
}
