/*
 * Tracks the active control-center appearance in currentData and keeps loaded ControlCenterData in
 * a synchronized list, newest first at index 0. Color, drawable and file lookups use the data
 * passed in and otherwise fall back to currentData. loadLocalItem turns a local item into data and
 * lists it only when loadResource succeeds. ensureLoaded and loadUsingControlCenter first reuse a
 * listed entry with the same key. Install and uninstall changes are persisted through
 * ControlCenterLocalDataSource.
 */
package com.zalrara.controlcenter.download

import android.graphics.Color
import android.graphics.drawable.Drawable

import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalDataSource
import com.zalrara.controlcenter.data.ControlCenterLocalItem
import com.zalrara.controlcenter.tool.IoScope
import com.zalrara.controlcenter.tool.isValidDataDir
import com.zalrara.controlcenter.tool.parseControlCenterData

import java.io.File
import java.util.Collections

import kotlinx.coroutines.launch

internal object ControlCenterResourceManager {

    /**
     * Null when no appearance is in use; getColor then yields white and the other lookups yield
     * null.
     */
    var currentData: ControlCenterData? = null

    val controlCenterList = Collections.synchronizedList(mutableListOf<ControlCenterData>())

    /**
     * Sets currentData at once but persists on the IO scope, so storage is written later; the data
     * is not added to controlCenterList.
     */
    fun autoInstallControlCenter(data: ControlCenterData) {
        currentData = data
        IoScope.INSTANCE.launch {
            ControlCenterLocalDataSource.installControlCenter(data)
        }
    }

    fun loadLocalItem(item: ControlCenterLocalItem): ControlCenterData? {
        val data = ControlCenterData(
            item.key, item.title, item.url, item.realPath
        )
        // When the load fails, nothing is listed and null is returned.
        if (!data.loadResource()) return null
        controlCenterList.add(0, data)
        return data
    }

    fun getColor(name: String, data: ControlCenterData?): Int {
        // Also falls back to currentData when a non-null data has no such color.
        return data?.getColor(name) ?: currentData?.getColor(name) ?: Color.WHITE
    }

    fun findByKey(key: String?): ControlCenterData? {
        return controlCenterList.firstOrNull { it.key == key }
    }

    /**
     * 必须返回 mutate
     */
    fun getDrawableCopy(name: String, data: ControlCenterData?): Drawable? {
        // Unlike getColor, a non-null data gives no fallback to currentData; a drawable without
        // constant state yields null.
        return (if (data != null) data.getDrawable(name) else currentData?.getDrawable(name))
            ?.constantState?.newDrawable()?.mutate()
    }

    fun getFile(name: String, data: ControlCenterData?, isFull: Boolean): File? {
        return if (data != null) data.getFile(name, isFull) else currentData?.getFile(name, isFull)
    }

    /** Loads [localItem] before its detail screen opens (same as [ensureLoaded]). */
    fun prepareItem(localItem: ControlCenterLocalItem): Boolean = ensureLoaded(localItem)

    fun ensureLoaded(localItem: ControlCenterLocalItem): Boolean {
        // A key that is already listed counts as loaded, without checking its files.
        if (findByKey(localItem.key) != null) return true
        val realPath = localItem.realPath
        if (realPath.isNullOrEmpty()) return false
        if (!File(realPath).exists()) return false
        return loadLocalItem(localItem) != null
    }

    /**
     * Installing the key that is already current does nothing. If another entry with the same key
     * is listed, that entry becomes current instead of data. Uninstalling acts only on the current
     * key: it drops the entry from the list and puts its uninstalled item at the front of the
     * cache, replacing any entry with that key.
     */
    suspend fun setInstalled(data: ControlCenterData?, installed: Boolean) {
        if (data == null) return
        if (installed) {
            // 需要根据 key 避免重复添加
            if (data.key != currentData?.key) {
                // 查找是否存在于 list
                val existData = findByKey(data.key)
                if (existData == null) {
                    currentData = data
                    controlCenterList.add(0, data)
                    ControlCenterLocalDataSource.installControlCenter(data)
                } else {
                    currentData = existData
                    ControlCenterLocalDataSource.installControlCenter(existData)
                }
            }
        } else {
            if (data.key != currentData?.key) return
            currentData = null
            // 从 list 中移除
            controlCenterList.indexOfFirst { it.key == data.key }.let {
                if (it > -1) controlCenterList.removeAt(it)
            }
            val item = data.toUnInstallLocalItem().also {
                ControlCenterLocalDataSource.controlCenterCache.removeAll { cached -> cached.key == it.key }
                ControlCenterLocalDataSource.controlCenterCache.add(0, it)
                ControlCenterLocalDataSource.saveLocalControlCenter(it, 2)
            }
        }
    }

    suspend fun loadUsingControlCenter() {
        // Runs only while nothing is active; if the entry is not listed and loading fails,
        // currentData stays null.
        if (currentData != null) return
        val usingItem = ControlCenterLocalDataSource.getUsingControlCenter()
        // 判断本地文件夹
        if (usingItem?.key != null && isValidDataDir(usingItem.realPath)) {
            val data = findByKey(usingItem.key) ?: loadLocalItem(usingItem)
            currentData = data
            data?.let {
                // 启用控制中心外观
                parseControlCenterData(it)
            }
        } else {
            currentData = null
        }
    }


}
