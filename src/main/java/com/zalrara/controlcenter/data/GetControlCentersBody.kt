package com.zalrara.controlcenter.data

import com.zalrara.controlcenter.data.ControlCenterLocalDataSource.getHistoryFile

import com.zalrara.controlcenter.tool.gson

/**
 * 获取本地保存的 Control Center 列表。
 *
 * 首先尝试从文件读取 JSON 数据并解析为 `ControlCenterLocalData`。
 *
 * @return 本地保存的 Control Center 列表
 */
internal fun getControlCentersBody(): List<ControlCenterLocalItem> {
    return try {
        val file = getHistoryFile()
        if (!file.exists()) return emptyList()

        val json = file.readText()
        if (json.isEmpty()) return emptyList()

        gson.fromJson(json, ControlCenterLocalData::class.java).list
    } catch (e: Exception) {
        // Any read or parse failure returns an empty list, just like a missing or empty file.
        emptyList()
    }
}
