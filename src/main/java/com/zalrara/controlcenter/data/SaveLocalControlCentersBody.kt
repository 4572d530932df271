/*
 * Replaces the history file's whole content with the given list, wrapped in
 * ControlCenterLocalData; errors are ignored.
 */
package com.zalrara.controlcenter.data

import com.zalrara.controlcenter.data.ControlCenterLocalDataSource.getHistoryFile

import app.util.AppHelper
import com.zalrara.controlcenter.tool.gson

/**
 * 保存多条本地数据（列表写入）。
 *
 * @param list 要保存的 `ControlCenterLocalItem` 列表。
 */
internal fun saveLocalControlCentersBody(list: List<ControlCenterLocalItem>) {
    try {
        val file = getHistoryFile()
        AppHelper.createFileWithParents(file)
        // An empty input writes an empty list; the file is kept, not deleted.
        val localData = ControlCenterLocalData(list.toMutableList())
        val newJson = gson.toJson(localData)
        file.writeText(newJson)
    } catch (e: Exception) {
        // 忽略写入异常
    }
}
