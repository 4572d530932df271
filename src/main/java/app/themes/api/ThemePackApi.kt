package app.themes.api

import com.lorvotec.shortcut.app.themes.model.ThemePackData
import com.lorvotec.shortcut.app.themes.model.ThemePackDetail
import com.lorvotec.shortcut.common.model.Result
import jf.f_2
import jf.s_2
import jf.t

/**
 * Each name passed to s_2 must match a braced placeholder in its path. The two paged calls share
 * the t names "offset" and "fetch_size", so rename them together.
 */
interface ThemePackApi {

    /**
     * 获取主题包分类资源（分页）
     * @param category 分类标识
     * @param offset 偏移量
     * @param fetchSize 条数
     */
    @f_2("/v1/api/pack/category/{category}/resources")
    suspend fun fetchCategoryPacks(
        @s_2("category") category: String,
        @t("offset") offset: Int,
        @t("fetch_size") fetchSize: Int
    ): Result<ThemePackData>

    /**
     * 获取主题包详情（按 key）
     * @param key 主题包唯一标识
     */
    @f_2("/v1/api/pack/resource/{key}")
    suspend fun fetchPackDetail(
        @s_2("key") key: String,
    ): Result<ThemePackDetail>

    /**
     * 获取主题包页面数据
     * @param category 分类标识
     */
    @f_2("/v1/api/pack/page/{category}")
    suspend fun fetchPagePacks(
        @s_2("category") category: String,
        @t("offset") offset: Int,
        @t("fetch_size") fetchSize: Int
    ): Result<ThemePackData>
}
