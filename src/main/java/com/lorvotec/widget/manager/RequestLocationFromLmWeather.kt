/*
 * Every path ends in one of three updateWeatherToCache overloads on Dispatchers.Main: update alone
 * when no coordinates exist, the API result with the coordinates on success, or the exception on
 * failure. RequestLocationFromLmTimeout launches this when 8 s pass without a fix.
 */
package com.lorvotec.widget.manager

import android.text.TextUtils
import analytics.AnalyticsLogger
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.widget.api.WidgetApi
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ClientConfig
import com.lorvotec.widget.model.WeatherBean

/** The repository to query and the callback that receives the weather (null when there is none). */
internal class RequestLocationFromLmWeather(val repo: WeatherLocationRepository, val update: (WeatherBean?) -> Unit)

// Requests weather for the last known location, or the cached one, and hands the outcome to update on the main thread.
internal suspend fun RequestLocationFromLmWeather.run() {
    val location = repo.lastLocation
    /**
     * Skips the request only when all three are missing. A cache that holds just one of lat or lon
     * passes here and is stopped by the emptiness check further down.
     */
    if (location == null && TextUtils.isEmpty(repo.getCachedWeather()?.lat) && TextUtils.isEmpty(repo.getCachedWeather()?.lon)) {
        withContext(Dispatchers.Main) { repo.updateWeatherToCache(update) }
        return
    }
    try {
        val latitude = location?.latitude?.toString() ?: repo.getCachedWeather()?.lat
        val longitude = location?.longitude?.toString() ?: repo.getCachedWeather()?.lon
        val change = if (repo.getCachedWeather() == null) 0 else WeatherLocationRepository.compareFeatureNames(
            location?.latitude, location?.longitude,
            repo.getCachedWeather()?.lat?.toDouble(), repo.getCachedWeather()?.lon?.toDouble()
        )
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            withContext(Dispatchers.Main) { repo.updateWeatherToCache(update) }
            return
        }
        val preInfo = repo.getCachedWeather()?.params?.let { MmkvStore.getGson().toJson(it) }
        val result = ClientConfig.getApi<WidgetApi>().getWeather(latitude!!, longitude!!, preInfo, change)
        // Any Throwable from the analytics step is swallowed, so the fetched result still reaches
        // the cache.
        try {
            val df = SimpleDateFormat("yyyy-MM-dd")
            // Logs only when the last update fell on an earlier day in the default time zone. For
            // example, 23:50 yesterday and 00:10 today give different yyyy-MM-dd strings.
            if (df.format(System.currentTimeMillis()) != df.format(repo.getLastUpdateTime())) {
                AnalyticsLogger.logItemEvent("weather_device", "count")
            }
        } catch (e: Throwable) {}
        withContext(Dispatchers.Main) {
            repo.updateWeatherToCache(result, latitude!!, longitude!!, update)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { repo.updateWeatherToCache(e, update) }
    }
}
