package com.lorvotec.shortcut.app.icons.api

import com.lorvotec.shortcut.app.icons.model.IconDetail
import com.lorvotec.shortcut.app.icons.model.IconList
import com.lorvotec.shortcut.common.model.Result
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Icon packs, in the same path layout as ThemePackApi. offset and fetch_size page through the
 * results; the response's offset is where the next page starts.
 */
interface IconApi {

    /** The sections of the icon page [category] (e.g. the newest packs). */
    @GET("/v1/api/icon/page/{category}")
    suspend fun fetchNewIcons(
        @Path("category") category: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int
    ): Result<IconList>

    /** The packs of one icon category. */
    @GET("/v1/api/icon/category/{category}/resources")
    suspend fun fetchIcons(
        @Path("category") category: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int
    ): Result<IconList>

    /** One icon pack by key. */
    @GET("/v1/api/icon/resource/{key}")
    suspend fun fetchIconDetail(@Path("key") key: String): Result<IconDetail>
}
