/*
 * Retrofit declaration of the weather search endpoint: each argument becomes a query parameter,
 * and the response arrives wrapped in ResultData.
 */
package com.zalrara.controlcenter.net

import retrofit2.http.GET
import retrofit2.http.Query

interface WeatherApi {

    @GET("/v1/api/widget/weather/search")
    suspend fun search(
        @Query("is_debug") isDebug: Boolean,
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("update") update: Int,
        @Query("params") params: String
    ): ResultData<WeatherData>


}
