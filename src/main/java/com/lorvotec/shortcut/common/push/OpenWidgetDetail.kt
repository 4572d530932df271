/*
 * Opens a widget's detail: photo widgets go to EditWidgetActivity at medium size with source
 * "home_list", and other categories go to the caller's callback. Both functions return null and
 * open nothing when geiWidgetInfo yields null.
 */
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
    return data.geiWidgetInfo()?.run {
        if (widgetCategory == "photo") {
            EditWidgetActivity.start(activity, this, WidgetSize.MEDIUM.ordinal, "home_list")
        } else {
            startWidgetDialog(this)
        }
    }
}

/**
 * The block ends in an explicit Unit, so a non-null result means the screen or the callback was
 * triggered.
 */
suspend inline fun MainActivity.openWidgetDetail(data: WidgetBean, startWidgetDialog: (WidgetInfo) -> Unit): Any? {
    return data.geiWidgetInfo()?.let { info ->
        if (info.widgetCategory == "photo") EditWidgetActivity.start(this, info, WidgetSize.MEDIUM.ordinal, "home_list")
        else startWidgetDialog(info)
        Unit
    }
}
