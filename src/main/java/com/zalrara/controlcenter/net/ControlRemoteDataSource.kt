/*
 * Fetches weather once, returning null after printing any exception.
 */
package com.zalrara.controlcenter.net

object ControlRemoteDataSource {
    private val api by lazy { Http.create<WeatherApi>() }

    suspend fun searchWeather(
        lat: Double,
        lon: Double,
        days: Int,
        params: String
    ): WeatherData? = try {
        // days is passed as the update parameter, with debug always false.
        api.search(false, lat, lon, days, params).data
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
