/*
 * Requests weather for a supplied Location and hands every outcome to the repository on the main
 * thread. When the location is null, it falls back to the coordinates kept in the repository's
 * cached weather. The coordinates, a compareFeatureNames value and the cached params as JSON go to
 * WidgetApi.getWeather, whose instance is shared through ClientConfig.serviceCache. Missing
 * coordinates, success and failure each end in a different updateWeatherToCache overload.
 */
package com.lorvotec.widget.manager

import android.location.Location
import android.text.TextUtils
import analytics.AnalyticsLogger
import app.network.ClientConfig
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.widget.model.WeatherBean
import com.lorvotec.widget.api.WidgetApi
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class WeatherCurrentLocationLoader(
    private val repository: WeatherLocationRepository,
    private val location: Location?,
    private val update: (WeatherBean?) -> Unit,
) {
    suspend operator fun invoke() {
        val repository = repository
        val location = location
        val update = update
        // Both cached coordinates must be empty to skip here; if only one is empty, the later
        // emptiness check catches it.
        if (location == null &&
            TextUtils.isEmpty(repository.cachedWeather?.lat) &&
            TextUtils.isEmpty(repository.cachedWeather?.lon)
        ) {
            withContext(Dispatchers.Main) {
                repository.updateWeatherToCache(update)
            }
            return
        }
        try {
            val lat = location?.latitude?.toString() ?: repository.cachedWeather?.lat
            val lon = location?.longitude?.toString() ?: repository.cachedWeather?.lon
            // No cached weather sends 0; otherwise a cached coordinate that is not a number throws
            // here and ends in the catch branch.
            val isFirst = if (repository.cachedWeather == null) 0 else WeatherLocationRepository.compareFeatureNames(
                location?.latitude,
                location?.longitude,
                repository.cachedWeather?.lat?.toDouble(),
                repository.cachedWeather?.lon?.toDouble()
            )
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                withContext(Dispatchers.Main) {
                    repository.updateWeatherToCache(update)
                }
                return
            }
            // Null when nothing is cached or the cached weather has no params.
            val json = repository.cachedWeather?.params?.let {
                MmkvStore.getGson().toJson(it)
            }
            // Reuse the cached service instance, or create one and cache it
            val name = WidgetApi::class.java.name
            val value =
                ClientConfig.serviceCache?.get(name) as WidgetApi?
                    ?: run {
                        var created: Any? = null
                        try {
                            created = ClientConfig.retrofit?.create(WidgetApi::class.java)
                            if (created != null) {
                                ClientConfig.serviceCache?.put(name, created)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // A failed creation leaves null, which becomes the NullPointerException
                        // below and is reported through the catch branch.
                        created as WidgetApi?
                    }
                    ?: throw NullPointerException("null cannot be cast to non-null type com.lorvotec.widget.api.WidgetApi")
            // The !! cannot fail because TextUtils.isEmpty is true for null, so both values were
            // checked above.
            val result = value.getWeather(lat!!, lon!!, json, isFirst)
            runCatching {
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val newDate = sdf.format(System.currentTimeMillis())
                val oldDate = repository.lastUpdateTime
                // Logs only when the formatted date differs from that of the last update; for
                // example, 23:59 followed by 00:01 the next day logs once. runCatching keeps a
                // formatting error from blocking the cache update.
                if (newDate != sdf.format(oldDate)) {
                    AnalyticsLogger.logItemEvent("weather_device", "count")
                }
            }
            withContext(Dispatchers.Main) {
                repository.updateWeatherToCache(result, lat, lon, update)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                repository.updateWeatherToCache(e, update)
            }
        }
    }
}
