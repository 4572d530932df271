/*
 * Handles a "widget added" event for one list fragment; the pair carries a size ordinal and the
 * added widget. Events for another size are dropped. For a non-photo widget, while MainActivity
 * shows the "mine" tab, it waits and may open the widget editor. Then it refreshes the fragment's
 * list.
 */
package com.lorvotec.widget.fragment

import app.util.AppHelper
import com.bumptech.glide.d_2
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.common.activity.SuccessActivityLauncher
import com.lorvotec.widget.model.WidgetInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class WidgetAddSuccessCollector(
    private val fragment: WidgetLibraryListFragment
) : FlowCollector<Pair<Int, WidgetInfo>> {
    override suspend fun emit(result: Pair<Int, WidgetInfo>) {
        // 只有当当前 tab 对应的尺寸与回调中的尺寸一致才刷新
        if (result.first != fragment.widgetSize.ordinal) return
        val mainActivity = fragment.activity
        if (mainActivity is MainActivity && "mine" == mainActivity.currentTab) {
            if (!result.second.isPhoto){
                val context = fragment.activity
                if (context != null){
                    delay(666)
                    // When d_2.p0(fragment) is true the method returns here, so neither the editor
                    // nor the log line nor refreshUi runs for this event.
                    if (d_2.p0(fragment)) return
                    if (fragment.isPageVisible){
                        SuccessActivityLauncher.startEditWidget(context, result.second, result.first)
                    }
                    AppHelper.logError("WidgetLibrary", "addSuccess widgetSize = ${result.first}")
                }
            }
        }
        // Runs for every size-matched event except that early return, including non-MainActivity
        // hosts, other tabs, photo widgets and a null activity.
        fragment.refreshUi(result.second)
    }
}
