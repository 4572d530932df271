/*
 * Declares the widget service's endpoints for Retrofit, which builds the implementation; each call
 * is a suspend function returning its body as Result. Every path begins with a slash, so Retrofit
 * resolves it from the host root of the base URL and drops any path the base URL carries. The list
 * calls page with the offset and fetch_size query pair. getWidgets and getWidgetList send the same
 * request and differ only in their Kotlin parameter names. A null params in getWeather is left out
 * of the query string, as Retrofit skips null query values.
 */
package com.lorvotec.widget.api

import com.lorvotec.shortcut.app.sticker.model.StickerList
import com.lorvotec.shortcut.common.model.Result
import com.lorvotec.widget.model.WeatherBean
import com.lorvotec.widget.model.WidgetDetail
import com.lorvotec.widget.model.WidgetsListBean
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Widgets, stickers and the widgets' weather, in the same path layout as ThemePackApi. offset and
 * fetch_size page through the results; the response's offset is where the next page starts.
 */
interface WidgetApi {

    /** The sections of the widget page [category], one per widget category. */
    @GET("/v1/api/widget/page/{category}")
    suspend fun getCategoryWidgets(
        @Path("category") category: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int
    ): Result<WidgetsListBean>

    /** The widgets of one category. */
    @GET("/v1/api/widget/category/{category}/resources")
    suspend fun getWidgets(
        @Path("category") category: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int
    ): Result<WidgetsListBean>

    /** The widgets of one channel category, for the library's recommendations. */
    @GET("/v1/api/widget/category/{category}/resources")
    suspend fun getWidgetList(
        @Path("category") channelCategoryId: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") limit: Int
    ): Result<WidgetsListBean>

    /** One widget by key. */
    @GET("/v1/api/widget/resource/{key}")
    suspend fun getWidgetDetail(@Path("key") key: String): Result<WidgetDetail>

    /**
     * Stickers take no path segment, so their paging depends only on the offset and fetch_size
     * pair.
     */
    @GET("/v1/api/widget/sticker/resources")
    suspend fun getStickerList(
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int
    ): Result<StickerList>

    /**
     * The same search as the control center's WeatherApi. params is the cached place's params as
     * JSON (null on first use); update is the move code from compareFeatureNames.
     */
    @GET("/v1/api/widget/weather/search")
    suspend fun getWeather(
        @Query("lat") lat: String,
        @Query("lon") lon: String,
        @Query("params") params: String?,
        @Query("update") update: Int
    ): Result<WeatherBean>
}
