package app.themes.api

import com.lorvotec.shortcut.app.themes.model.ThemePackData
import com.lorvotec.shortcut.app.themes.model.ThemePackDetail
import com.lorvotec.shortcut.common.model.Result
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each name passed to Path must match a braced placeholder in its path. The two paged calls share
 * the Query names "offset" and "fetch_size", so rename them together.
 */
interface ThemePackApi {

    /**
     * 获取主题包分类资源（分页）
     * @param category 分类标识
     * @param offset 偏移量
     * @param fetchSize 条数
     */
    @GET("/v1/api/pack/category/{category}/resources")
    suspend fun fetchCategoryPacks(
        @Path("category") category: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int
    ): Result<ThemePackData>

    /**
     * 获取主题包详情（按 key）
     * @param key 主题包唯一标识
     */
    @GET("/v1/api/pack/resource/{key}")
    suspend fun fetchPackDetail(
        @Path("key") key: String,
    ): Result<ThemePackDetail>

    /**
     * 获取主题包页面数据
     * @param category 分类标识
     */
    @GET("/v1/api/pack/page/{category}")
    suspend fun fetchPagePacks(
        @Path("category") category: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int
    ): Result<ThemePackData>
}
