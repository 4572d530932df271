/*
 * Reads the label fonts from the asset cool_font.json and hands them to collectors of
 * fontResourcesFlow. loadData starts a coroutine in viewModelScope. The file is read on the IO
 * dispatcher and parsed with MmkvStore's Gson. An empty entry is then put first, and the list is
 * emitted once. onCleared drops the held activity.
 */
package com.lorvotec.shortcut.app.icons.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import com.lorvotec.shortcut.common.utils.MmkvStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThemeFontViewModel : ViewModel() {
    var fragment: FragmentActivity? = null
    /**
     * It has no replay, so a collector that subscribes after loadData has emitted misses the list.
     */
    val fontResourcesFlow = MutableSharedFlow<Any>()

    override fun onCleared() {
        fragment = null
    }
    fun loadData() {
        viewModelScope.launch {
            fontResourcesFlow.emit(readFontResources(ShortCutApplication.instance))
        }
    }
    private suspend fun loadJsonFromAssets(application: ShortCutApplication): String =
        withContext(Dispatchers.IO) {
            application.assets.open("cool_font.json").bufferedReader().use { it.readText() }
        }

    private suspend fun readFontResources(application: ShortCutApplication): List<CoolFontResource> {
        val json = loadJsonFromAssets(application)
        val type = object : TypeToken<List<CoolFontResource>>() {}.type
        // A parse failure or a null result gives an empty list, so at 415 no placeholder is added
        // and collectors receive an empty list.
        val list: List<CoolFontResource> = try {
            MmkvStore.getGson().fromJson<List<CoolFontResource>>(json, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        if (list.isNotEmpty()) {
            // Leading placeholder entry without font data
            (list as MutableList<CoolFontResource>).add(0, CoolFontResource(null, null, null, null, null, null))
        }
        return list
    }
}
