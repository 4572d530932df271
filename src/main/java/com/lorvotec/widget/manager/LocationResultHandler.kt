/*
 * Handles the result of a location or image request, chosen by kind. For kind 0, a non-null
 * location is stored on the repository and handed to requestCurrentLocation in a coroutine. A null
 * location starts a fallback: directly requestLocationFromLm, or, when the stored timeout flag is
 * false and the network provider is enabled, a network update watched by LocationUpdateListener
 * while a coroutine runs alongside. The listener and that coroutine share timeoutRef and
 * respondedRef. Any other kind clears a Glide ResourceTarget on the given context.
 */
package com.lorvotec.widget.manager

import androidx.work.impl.model.app
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.bumptech.glide.Glide
import com.lorvotec.shortcut.common.utils.AppCoroutines
import com.lorvotec.shortcut.common.utils.MmkvStore
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class LocationResultHandler(
    val kind: Int,
    val state: Any?,
    val callback: Any?,
) : (Any?) -> Unit {
    override operator fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val location = o as Location?
                val onResult = callback as Function1<Any?, Unit>
                // A null result means no fix was given, so a fallback starts and the method
                // returns without touching lastLocation.
                if (location == null) {
                    val timeout = MmkvStore.getBoolean("location_lm_timeout", false)
                    val repository = state as WeatherLocationRepository
                    if (timeout) {
                        AppCoroutines.launch { requestLocationFromLm(repository, onResult) }
                    } else {
                        try {
                            val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                            // Only the network provider is tried. If it is disabled, the coroutine
                            // path runs instead.
                            if (lm.getProviders(true).contains(LocationManager.NETWORK_PROVIDER)) {
                                val timeoutRef = Ref.ObjectRef<Any?>()
                                val respondedRef = Ref.BooleanRef()
                                val listener = LocationUpdateListener(timeoutRef, respondedRef, lm, repository, onResult)
                                // The job is stored before updates are requested, so any listener
                                // callback finds it in timeoutRef to cancel.
                                timeoutRef.element = AppCoroutines.launch {
                                    requestLocationFromLm(respondedRef, lm, listener, repository, onResult)
                                }
                                // Updates are asked at most every 1000 ms or 1 metre; the listener
                                // unregisters itself on its callbacks.
                                lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 1f, listener)
                            } else {
                                AppCoroutines.launch { requestLocationFromLm(repository, onResult) }
                            }
                        } catch (e: Exception) {
                            // Any exception here, such as a SecurityException from
                            // requestLocationUpdates without permission, falls back to the
                            // coroutine path.
                            AppCoroutines.launch { requestLocationFromLm(repository, onResult) }
                        }
                    }
                    return
                }
                val repository = state as WeatherLocationRepository
                repository.lastLocation = location
                AppCoroutines.launch { requestCurrentLocation(repository, location, onResult) }
            }
            else -> {
                val exception = o as Throwable
                try {
                    // The throwable is not used, and any error from clearing is ignored.
                    Glide.with(state as Context).clear(callback as ResourceTarget)
                } catch (e: Exception) {
                }
            }
        }
    }
}
