/*
 * Appends the cached widgets of one size to the caller's list after stale ids are cleared, then
 * reverses the list; any exception is swallowed.
 */
package com.lorvotec.widget.viewmodel

import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetSize

internal fun WidgetLibraryViewModel.addCacheBody(widgetSize: WidgetSize, list: MutableList<Any>) {
    try {
        val widgetLibrary = WidgetManager.getWidgetLibrary()
        val widgetList = widgetLibrary[widgetSize.ordinal]

        if (widgetList.isNullOrEmpty()) return

        clearStaleWidgetIds(widgetList, widgetSize)
        list.addAll(widgetList)
        if (list.isNotEmpty()) {
            // Reverses the entire list, so items already in it before the call end up last.
            list.reverse()
        }
    } catch (_: Exception) {
        // A failed cache read leaves the list as it is
    }
}
