/*
 * Requests weather for the repository's lastLocation, or for the cached weather's lat and lon when
 * no location is stored, then reports through updateWeatherToCache on the main thread. The
 * WidgetApi service is looked up in ClientConfig.serviceCache by class name and created through
 * ClientConfig.retrofit on a miss. The request also carries the cached params as JSON and a
 * compareFeatureNames value, and an analytics event is logged when the day has changed since
 * lastUpdateTime.
 */
package com.lorvotec.widget.manager

import android.text.TextUtils
import analytics.AnalyticsLogger
import app.network.ClientConfig
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.widget.model.WeatherBean
import com.lorvotec.widget.api.WidgetApi
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class WeatherLocationFromLmLoader(
    private val repository: WeatherLocationRepository,
    private val update: (WeatherBean?) -> Unit,
) {
    suspend operator fun invoke() {
        val repository = repository
        // Read once into a local, so a lastLocation change during the request does not affect this
        // run.
        val location = repository.lastLocation
        val update = update
        if (location == null &&
            TextUtils.isEmpty(repository.cachedWeather?.lat) &&
            TextUtils.isEmpty(repository.cachedWeather?.lon)
        ) {
            // With no coordinates at all, the no-data overload runs and no request is made.
            withContext(Dispatchers.Main) {
                repository.updateWeatherToCache(update)
            }
            return
        }
        try {
            val lat = location?.latitude?.toString() ?: repository.cachedWeather?.lat
            val lon = location?.longitude?.toString() ?: repository.cachedWeather?.lon
            // The value is 0 when nothing is cached; a non-numeric cached lat or lon throws
            // NumberFormatException, which is caught below.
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
                            // Exceptions from creation are only printed; created stays null and
                            // the cast below yields null.
                            created = ClientConfig.retrofit?.create(WidgetApi::class.java)
                            if (created != null) {
                                ClientConfig.serviceCache?.put(name, created)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        created as WidgetApi?
                    }
                    ?: throw NullPointerException("null cannot be cast to non-null type com.lorvotec.widget.api.WidgetApi")
            // Non-null here because isEmpty treats null as empty.
            val result = value.getWeather(lat!!, lon!!, json, isFirst)
            runCatching {
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val newDate = sdf.format(System.currentTimeMillis())
                val oldDate = repository.lastUpdateTime
                // sdf uses the default time zone, so the day boundary is local; an lastUpdateTime
                // that cannot be formatted is swallowed by runCatching.
                if (newDate != sdf.format(oldDate)) {
                    AnalyticsLogger.logItemEvent("weather_device", "count")
                }
            }
            withContext(Dispatchers.Main) {
                repository.updateWeatherToCache(result, lat, lon, update)
            }
        } catch (e: Exception) {
            // Any failure above, including exceptions from getWeather and the missing-service
            // exception, is passed to the error overload.
            withContext(Dispatchers.Main) {
                repository.updateWeatherToCache(e, update)
            }
        }
    }
}
