/*
 * Adds an item to the top of the overall unlocked file read by getOverallControlCenterListBody,
 * dropping older entries with the same key.
 */
package com.zalrara.controlcenter.data

import app.util.AppHelper
import com.zalrara.controlcenter.ControlCenterConstants
import com.zalrara.controlcenter.tool.gson
import java.io.File

internal fun saveUnlockedOverallControlCenterBody(localItem: ControlCenterLocalItem) {
    try {
        val file = File(ControlCenterConstants.context!!.filesDir, "control_center_overall_history.json")
        AppHelper.createFileWithParents(file)

        val currentJson = file.readText()
        // An empty, newly created file parses to null and starts an empty list.
        val data = gson.fromJson(currentJson, ControlCenterLocalData::class.java) ?: ControlCenterLocalData(mutableListOf())
        data.list.removeAll { it.key == localItem.key }
        data.list.add(0, localItem)

        file.writeText(gson.toJson(data))
    } catch (e: Exception) {
        // ignore
    }
}
