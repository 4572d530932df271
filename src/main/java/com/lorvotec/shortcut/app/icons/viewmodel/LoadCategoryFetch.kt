/*
 * Loads up to 100 new icons at offset 0 for newIconTag and publishes them through the
 * IconsViewModel state and flow. The IconApi service comes from ClientConfig's cache, or is
 * created and cached on a miss. A null payload or null sections become empty before emitting, and
 * any exception ends in LoadCategoryEmitEmpty.
 */
package com.lorvotec.shortcut.app.icons.viewmodel

import app.network.ClientConfig
import com.lorvotec.shortcut.app.icons.api.IconApi
import com.lorvotec.shortcut.app.icons.model.IconList
import com.lorvotec.shortcut.common.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun IconsViewModel.LoadCategoryFetch() {
    try {
        // Reuse the cached service instance or create it from Retrofit
        val name = IconApi::class.java.name
        var service: Any? = ClientConfig.serviceCache?.get(name)
        val api = if (service != null) {
            service as IconApi
        } else {
            try {
                service = ClientConfig.retrofit?.create(IconApi::class.java)
                if (service != null) {
                    ClientConfig.serviceCache?.put(name, service)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A null service makes this cast throw, so the outer catch emits the empty fallback.
            service as IconApi
        }
        val result: Result<IconList> = api.fetchNewIcons(newIconTag, 0, 100)
        result.apply {
            if (data == null) {
                data = IconList(false, false, ArrayList())
            } else {
                if (data?.sections == null) {
                    data?.sections = ArrayList()
                }
            }
            // Both flags are forced false, since this path keeps no paging offset.
            data?.isLoadMore = false
            data?.hasLoadMore = false

            withContext(Dispatchers.Main) {
                LoadCategoryEmitResult(result)
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            LoadCategoryEmitEmpty()
        }
    }
}
