/*
 * Keeps lists of component data per key in two in-memory maps, one for installed and one for
 * uninstalled components, each backed by a JSON file in the app's files directory. Reads check the
 * map first, then fall back to the file and cache what they load. Saves update the map, then write
 * the file. Uninstalled lists are copied element by element on the way in and out, so callers
 * never hold the cached objects. Any file access needs ControlCenterConstants.appContext to be set
 * first.
 */
package com.zalrara.controlcenter.data

import com.zalrara.controlcenter.ControlCenterConstants
import com.google.gson.reflect.TypeToken
import com.zalrara.controlcenter.tool.AppScope
import com.zalrara.controlcenter.tool.gson
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object ControlCenterLocalComponentDataSource {
    /**
     * 组件数据的缓存
     * Key: 组件数据对应的 key
     * Value: [ControlCenterLocalComponentData]列表
     */
    private val componentCache = ConcurrentHashMap<String, List<ControlCenterLocalComponentData>>(10)

    /**
     * 卸载过的组件数据缓存，读写时都做拷贝，避免修改缓存中的对象
     */
    private val uninstalledComponentCache =
        lazy { ConcurrentHashMap<String, List<ControlCenterLocalComponentData>>(10) }


    fun getFileInFilesDir(fileName: String): File {
        // The !! throws NullPointerException if appContext has not been set yet.
        return File(ControlCenterConstants.appContext!!.filesDir, fileName)
    }

    suspend fun removeComponentData(resourceMapKey: String?) {
        if (resourceMapKey.isNullOrEmpty()) {
            return
        }
        // The cache entry goes first, so a later getComponentData reads the file again, which
        // yields an empty list once it is deleted.
        componentCache.remove(resourceMapKey)
        withContext(Dispatchers.IO) {
            removeLocalComponentData(resourceMapKey)
        }
    }

    suspend fun saveComponentData(
        resourceMapKey: String?,
        componentDataList: List<ControlCenterLocalComponentData>
    ) {
        // An empty list is ignored rather than stored, so it cannot clear existing data;
        // removeComponentData does that.
        if (resourceMapKey.isNullOrEmpty() || componentDataList.isEmpty()) {
            return
        }
        // The caller's list is cached as is, not copied, and the file write is awaited before
        // returning.
        componentCache[resourceMapKey] = componentDataList
        withContext(Dispatchers.IO) {
            saveLocalComponentData(resourceMapKey, componentDataList)
        }
    }

    // 缓存卸载过的组件数据，并异步保存到本地
    fun saveUninstalledComponentData(
        resourceMapKey: String?,
        componentDataList: List<ControlCenterLocalComponentData>
    ) {
        if (resourceMapKey.isNullOrEmpty() || componentDataList.isEmpty()) {
            return
        }
        // Copies go into the cache, so later changes to the caller's objects do not reach it.
        uninstalledComponentCache.value[resourceMapKey] =
            componentDataList.map(ControlCenterLocalComponentData::copy).toMutableList()
        // The write is not awaited, so this returns before the data is on disk.
        AppScope.launch {
            saveUninstalledLocalComponentData(componentDataList, resourceMapKey)
        }
    }

    suspend fun getComponentData(key: String?): List<ControlCenterLocalComponentData> =
        if (key.isNullOrEmpty()) {
            emptyList()
        } else componentCache[key] ?: withContext(context = Dispatchers.IO) {
            getLocalComponentData(key)
        }.apply {
            componentCache[key] = this
        }

    suspend fun getUninstalledComponentData(resourceMapKey: String?): MutableList<ControlCenterLocalComponentData> {
        if (resourceMapKey.isNullOrEmpty()) {
            return mutableListOf()
        }
        uninstalledComponentCache.value[resourceMapKey]?.let { cached ->
            return cached.map(ControlCenterLocalComponentData::copy).toMutableList()
        }
        // On a miss, a missing or unreadable file becomes a fresh empty list. That list itself is
        // cached, and the caller gets copies, as on a hit.
        val data = withContext(context = Dispatchers.IO) {
            getLocalUninstalledComponentData(
                resourceMapKey
            )
        } ?: mutableListOf()
        uninstalledComponentCache.value[resourceMapKey] = data
        return data.map(ControlCenterLocalComponentData::copy).toMutableList()
    }

    // Each key's installed and uninstalled components are kept as JSON in files named after it.
    private fun componentFile(key: String) = getFileInFilesDir("control_center_component_$key.json")

    private fun uninstalledComponentFile(key: String) =
        getFileInFilesDir("control_center_uninstalled_component_$key.json")

    /**
     * A missing file, or any exception while reading or parsing, yields null.
     */
    private fun readList(file: File): MutableList<ControlCenterLocalComponentData>? = try {
        if (file.exists()) {
            gson.fromJson<MutableList<ControlCenterLocalComponentData>>(
                file.readText(),
                object : TypeToken<MutableList<ControlCenterLocalComponentData>>() {}.type
            )
        } else null
    } catch (e: Exception) {
        null
    }

    private fun writeList(file: File, list: List<ControlCenterLocalComponentData>) {
        try {
            // Write errors are printed and swallowed, so callers never see them and the map can
            // hold data the file lacks.
            file.writeText(gson.toJson(list))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun removeLocalComponentData(key: String) {
        componentFile(key).delete()
    }

    private fun saveLocalComponentData(key: String, list: List<ControlCenterLocalComponentData>) =
        writeList(componentFile(key), list)

    private fun saveUninstalledLocalComponentData(list: List<ControlCenterLocalComponentData>, key: String) =
        writeList(uninstalledComponentFile(key), list)

    private fun getLocalComponentData(key: String): List<ControlCenterLocalComponentData> =
        readList(componentFile(key)) ?: emptyList()

    private fun getLocalUninstalledComponentData(key: String): MutableList<ControlCenterLocalComponentData>? =
        readList(uninstalledComponentFile(key))
}
