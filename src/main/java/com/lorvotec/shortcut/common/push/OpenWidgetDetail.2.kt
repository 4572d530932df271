package com.lorvotec.shortcut.common.push

import com.lorvotec.shortcut.MainActivity
import com.lorvotec.widget.activity.EditWidgetActivity
import com.lorvotec.widget.model.WidgetBean
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize

suspend inline fun MainActivity.openWidgetDetail(data: WidgetBean, startWidgetDialog: (WidgetInfo) -> Unit): Any? {
    return data.geiWidgetInfo()?.let { info ->
        if (info.widgetCategory == "photo") EditWidgetActivity.openEditWidget(this, info, WidgetSize.MEDIUM.ordinal, "home_list")
        else startWidgetDialog(info)
        // Returning Unit makes a non-null result mean a screen was opened; null means there was no
        // widget info.
        Unit
    }
}
