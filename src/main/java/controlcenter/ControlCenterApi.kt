/*
 * Declares suspend Retrofit endpoints for control-center data: a paged page and paged resources
 * for a category, both as ControlCenterPageData, plus one section looked up by key. Every response
 * comes wrapped in Result.
 */
package controlcenter

import business.bean.ControlCenterPageData
import business.bean.ControlCenterSection
import com.lorvotec.shortcut.common.model.Result
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ControlCenterApi {
    @GET("/v1/api/pack/page/{category}")
    suspend fun getPage(
        @Path("category") category: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int
    ): Result<ControlCenterPageData>

    /**
     * The key fills the path segment, and there are no paging parameters.
     */
    @GET("/v1/api/pack/controlList/{key}")
    suspend fun getSection(@Path("key") key: String): Result<ControlCenterSection>

    @GET("/v1/api/pack/category/{category}/resources")
    suspend fun getResources(
        @Path("category") category: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") pageSize: Int
    ): Result<ControlCenterPageData>
}
