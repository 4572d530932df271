package com.lorvotec.widget.manager

import com.lorvotec.shortcut.common.utils.AppCoroutines
import com.lorvotec.shortcut.common.utils.MmkvStore
import kotlinx.coroutines.launch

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
