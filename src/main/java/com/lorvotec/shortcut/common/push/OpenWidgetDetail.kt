package com.lorvotec.shortcut.common.push

import com.lorvotec.shortcut.MainActivity
import com.lorvotec.widget.activity.EditWidgetActivity
import com.lorvotec.widget.model.WidgetBean
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize

suspend fun openWidgetDetail(
    data: WidgetBean,
    activity: MainActivity,
    startWidgetDialog: (WidgetInfo) -> Unit
): Unit? {
    // Yields null without opening anything when geiWidgetInfo returns null. Photo widgets open the
    // editor at medium size; other categories open the dialog.
    return data.geiWidgetInfo()?.run {
        if (widgetCategory == "photo") {
            EditWidgetActivity.start(activity, this, WidgetSize.MEDIUM.ordinal, "home_list")
        } else {
            startWidgetDialog(this)
        }
    }
}
