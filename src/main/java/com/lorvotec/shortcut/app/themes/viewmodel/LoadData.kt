/*
 * Loads one page of up to 20 theme packs for a category and emits it on categoryFlow, with
 * currentPage carrying the paging offset between calls. A fresh load starts from 0, while a
 * load-more reuses the offset the previous response returned.
 */
package com.lorvotec.shortcut.app.themes.viewmodel

import androidx.work.AppUtils
import app.themes.api.ThemePackApi
import com.lorvotec.shortcut.app.themes.model.ThemePackData
import app.network.ClientConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ThemesViewModel.loadData(
    isLoadMore: Boolean,
    category: String
) {

    if (!isLoadMore) {
        currentPage = 0
    }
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
        // A null service throws at this cast and takes the catch path below.
        val response = (service as ThemePackApi)
            .fetchCategoryPacks(category, currentPage, 20)
        if (response.data == null) {
            response.data = ThemePackData(isLoadMore, false, arrayListOf())
        } else if (response.data?.sections == null) {
            response.data?.sections = arrayListOf()
        }
        val sections = response.data?.sections
        val list = if (sections != null) {
            AppUtils.flattenThemePackItems(sections)
        } else {
            listOf()
        }
        response.data?.isLoadMore = isLoadMore
        // More pages are assumed only while this page held items after flattening; an empty page
        // ends paging.
        response.data?.hasLoadMore = list.isNotEmpty()
        // The server's offset becomes the next request's page; a missing offset stores -1.
        currentPage = response.data?.offset ?: -1
        // Emission runs on the main dispatcher, as in the failure path below.
        withContext(Dispatchers.Main) {
            categoryFlow.emit(response.data)
        }
    } catch (e: Exception) {
        // On failure, a load-more keeps its offset so a retry requests the same page again, while a fresh load stays at 0.
        if (!isLoadMore) {
            currentPage = 0
        }
        withContext(Dispatchers.Main) {
            categoryFlow.emit(ThemePackData(isLoadMore, false, arrayListOf()))
        }
    }
}
