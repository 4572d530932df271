/*
 * Reads the overall unlocked list from its own JSON file; a missing, empty or unparseable file
 * gives an empty list.
 */
package com.zalrara.controlcenter.data

import com.zalrara.controlcenter.ControlCenterConstants
import com.zalrara.controlcenter.tool.gson
import java.io.File

/**
 * 获取所有已解锁的 Control Center（整体列表）。
 */
internal fun getOverallControlCenterListBody(): List<ControlCenterLocalItem> {
    return try {
        // A null context throws here and is caught, giving an empty list.
        val file = File(ControlCenterConstants.context!!.filesDir, "control_center_overall_history.json")
        if (!file.exists()) return emptyList()

        val json = file.readText()
        if (json.isEmpty()) return emptyList()

        gson.fromJson(json, ControlCenterLocalData::class.java).list
    } catch (e: Exception) {
        emptyList()
    }
}
