/*
 * Writes one item to the top of the history file, replacing any entry with the same key, and for
 * type 1 or 2 also adjusts isUsing flags and currentItem.
 */
package com.zalrara.controlcenter.data

import com.zalrara.controlcenter.data.ControlCenterLocalDataSource.currentItem
import com.zalrara.controlcenter.data.ControlCenterLocalDataSource.getHistoryFile

import app.util.AppHelper
import com.zalrara.controlcenter.tool.gson

/**
 * 保存或更新本地数据（单项保存的实现）。
 *
 * @param item 要保存或更新的 `ControlCenterLocalItem`。
 * @param type 保存类型（0 保存/解锁，1 使用/应用，2 取消使用）。
 */
internal fun saveLocalControlCenterBody(item: ControlCenterLocalItem, type: Int) {
    // A failure at any step is swallowed, and the caller is not told.
    try {
        val file = getHistoryFile()
        AppHelper.createFileWithParents(file)
        // 读取现有列表
        val currentJson = file.readText()
        // Gson yields null for an empty file, hence the fallback to an empty list.
        val localData = gson.fromJson(currentJson, ControlCenterLocalData::class.java) ?: ControlCenterLocalData(
            mutableListOf()
        )

        // 先移除已存在的相同项
        localData.list.removeAll { it.key == item.key }

        // 根据类型处理并确定最终要写入的项
        if (type == 1) {
            // 使用：仅允许一个 isUsing = true，其他项设为 false
            localData.list.forEach { it.isUsing = false }
            // Type 1 leaves this the only item with isUsing true, since every other remaining
            // entry was just cleared.
            item.isUsing = true
            currentItem = item
        } else if (type == 2) {
            // 取消使用：确保该项 isUsing = false，如果 currentItem 指向它则清空
            item.isUsing = false
            if (currentItem?.key == item.key) {
                currentItem = null
            }
        }

        // 将更新后的项插入到列表顶部（最新）
        localData.list.add(0, item)

        val newJson = gson.toJson(localData)
        file.writeText(newJson)
    } catch (e: Exception) {
        // 忽略写入异常
    }
}
