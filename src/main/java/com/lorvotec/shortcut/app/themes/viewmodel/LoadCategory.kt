/*
 * Fetches theme packs for newThemeTag through a cached or newly created ThemePackApi and emits one
 * ThemePackData on categoryFlow; any failure emits an empty ThemePackData instead.
 */
package com.lorvotec.shortcut.app.themes.viewmodel

import app.themes.api.ThemePackApi
import com.lorvotec.shortcut.app.themes.model.ThemePackData
import app.network.ClientConfig

suspend fun ThemesViewModel.loadCategory() {
    try {
        // Reuse the cached service instance, or create one and cache it
        val name = ThemePackApi::class.java.name
        var service: Any? = ClientConfig.serviceCache?.get(name)
        if (service == null) {
            try {
                service = ClientConfig.retrofit?.create(ThemePackApi::class.java)
                if (service != null) {
                    ClientConfig.serviceCache?.put(name, service)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A null service fails this cast, so the outer catch emits the empty result.
        val response = (service as ThemePackApi).fetchPagePacks(newThemeTag, 0, 100)
        if (response.data == null) {
            response.data = ThemePackData(false, false, arrayListOf())
        } else if (response.data?.sections == null) {
            response.data?.sections = arrayListOf()
        }
        // Both paging flags are forced false, so this result is never treated as a page to extend.
        response.data?.isLoadMore = false
        response.data?.hasLoadMore = false
        categoryFlow.emit(response.data)
    } catch (e: Exception) {
        categoryFlow.emit(ThemePackData(false, false, arrayListOf()))
    }
}
