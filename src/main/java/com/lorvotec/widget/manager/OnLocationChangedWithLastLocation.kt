/*
 * Fetches weather for the repository's last known location, or for the cached weather's
 * coordinates when there is none, and passes the result to the callback on the main thread. The
 * request carries the chosen coordinates, a comparison code and the cached params as JSON, and
 * goes through a WidgetApi service kept in ClientConfig's service cache. Every path ends in an
 * updateWeatherToCache overload on Dispatchers.Main.
 */
package com.lorvotec.widget.manager

import analytics.AnalyticsLogger
import android.text.TextUtils
import app.network.ClientConfig
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.widget.model.WeatherBean
import com.lorvotec.widget.api.WidgetApi
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WeatherLocationRepository.onLocationChangedWithLastLocation(
    onWeatherUpdate: (WeatherBean?) -> Unit
) {
    // Read once into a local so the checks and reads below all see the same value.
    val lastLocationLatLon = lastLocation
    if (lastLocationLatLon == null && TextUtils.isEmpty(cachedWeather?.lat) &&
        TextUtils.isEmpty(cachedWeather?.lon)
    ) {
        withContext(Dispatchers.Main) { updateWeatherToCache(onWeatherUpdate) }
        return
    }

    try {
        // The live location wins; with no lastLocation, a cached lat of "31.2" becomes the
        // latitude.
        val latitude = lastLocationLatLon?.latitude?.toString() ?: cachedWeather?.lat
        val longitude = lastLocationLatLon?.longitude?.toString() ?: cachedWeather?.lon
        // With no cached weather the code is 0; a cached coordinate that is not a number throws
        // here and reaches the catch branch.
        val code = if (cachedWeather == null) 0 else WeatherLocationRepository.compareFeatureNames(
            lastLocationLatLon?.latitude, lastLocationLatLon?.longitude,
            cachedWeather?.lat?.toDouble(), cachedWeather?.lon?.toDouble()
        )
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            withContext(Dispatchers.Main) { updateWeatherToCache(onWeatherUpdate) }
            return
        }

        val json = cachedWeather?.params?.let { MmkvStore.getGson().toJson(it) }
        // Reuse the cached service instance, creating it on first use
        val name = WidgetApi::class.java.name
        var service: Any? = ClientConfig.serviceCache?.get(name)
        if (service == null) {
            try {
                service = ClientConfig.retrofit?.create(WidgetApi::class.java)
                if (service != null) {
                    ClientConfig.serviceCache?.put(name, service)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val payload = (service as WidgetApi)
            .getWeather(latitude!!, longitude!!, json, code)
        runCatching {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            // runCatching keeps analytics failures from blocking the update; the event fires only
            // when today's yyyy-MM-dd string differs from that of lastUpdateTime.
            if (sdf.format(System.currentTimeMillis()) != sdf.format(lastUpdateTime)) {
                AnalyticsLogger.logItemEvent("weather_device", "count")
            }
        }
        withContext(Dispatchers.Main) {
            updateWeatherToCache(payload, latitude, longitude, onWeatherUpdate)
        }
    } catch (e: Exception) {
        // Exceptions from parsing or the network call are passed on rather than thrown to the
        // caller.
        withContext(Dispatchers.Main) { updateWeatherToCache(e, onWeatherUpdate) }
    }
}
