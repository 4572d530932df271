package com.lorvotec.widget.manager

import android.location.LocationListener
import android.location.LocationManager
import com.lorvotec.shortcut.common.utils.AppCoroutines
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.widget.model.WeatherBean
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/** What the 8 s fallback of a network location request needs; isCallback turns true once a fix arrived. */
internal class RequestLocationFromLmTimeout(
    val isCallback: Ref.BooleanRef,
    val locationManager: LocationManager,
    val locationListener: LocationListener,
    val repo: WeatherLocationRepository,
    val update: (WeatherBean?) -> Unit,
)

// If no location update arrived within 8 seconds, stop listening and fall back to the last known or cached location.
internal suspend fun RequestLocationFromLmTimeout.run() {
    // Gives a location update 8 seconds to arrive before falling back.
    kotlinx.coroutines.delay(8000L)
    if (!isCallback.element) {
        // Stops the listener so no late update arrives after the fallback has started.
        locationManager.removeUpdates(locationListener)
        MmkvStore.getBooleanOrFalse("location_lm_timeout", true)
        AppCoroutines.appScope.launch { RequestLocationFromLmWeather(repo, update).run() }
    }
}
