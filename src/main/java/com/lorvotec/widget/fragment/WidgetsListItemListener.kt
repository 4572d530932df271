/*
 * Handles paging and item taps for the widget list fragment. Reaching the end of the list asks the
 * fragment to load more data. A tap on a widget item records it as pending and logs it, then
 * either builds and shows a screen-sized popup or opens the widget detail dialog. Items that are
 * not WidgetInfo are ignored.
 */
package com.lorvotec.widget.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.PopupBuilder
import analytics.AnalyticsLogger
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.play.core.appupdate.c_2
import com.google.common.reflect.g
import com.lorvotec.shortcut.common.activity.WidgetDialogShowListener
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.model.WidgetInfo
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener

class WidgetsListItemListener(
    private val fragment: WidgetsListFragment,
) : OnLoadMoreListener, OnItemClickListener {
    /** The list's next page. */
    override fun onLoadMore() {
        fragment.loadData(true)
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val appWidgetItem = adapter.data[position]
        if (appWidgetItem is WidgetInfo) {
            val item = appWidgetItem
            // The pending widget and the log are updated before the checks below, so even a click
            // that opens nothing replaces the stored widget.
            fragment.pendingWidget = item
            AnalyticsLogger.logLayoutEvent("widget", "click", Bundle().apply {
                putString("name", item.widgetName)
            })
            // While the loading dialog or the detail dialog shows, the click is only logged and
            // stored.
            if (!c_2.N() && !fragment.widgetDetailDialog.isDialogShowing) {
                fragment.activity?.also { activity ->
                    if (c_2.M()) {
                        if (!c_2.N()) {
                            val dialogBinding = g.e(LayoutInflater.from(activity))
                            // The popup is not cancelable and is sized to the screen's full width
                            // and height, though it is not flagged fullscreen.
                            val builder = PopupBuilder(activity)
                            builder.setContentView(dialogBinding.a as ConstraintLayout)
                            builder.fullscreen = false
                            builder.cancelable = false
                            builder.styleRes = R.style.Dialog
                            builder.width = SystemUtils.screenWidth
                            builder.height = SystemUtils.getScreenHeight()
                            // The created popup is stored in c_2.c before the show listener is
                            // attached. The listener receives the activity twice, along with the
                            // fragment and the tapped item.
                            c_2.c = builder.create()
                            c_2.c?.setOnShowListener(
                                WidgetDialogShowListener(
                                    activity, fragment, activity, item
                                )
                            )
                            c_2.c?.show()
                        }
                    } else {
                        // When c_2.M() is false the detail dialog opens at once, with the source
                        // home_list.
                        fragment.widgetDetailDialog.show(
                            activity, item, "home_list",
                            fragment,
                            fragment.dialogHelper
                        )
                    }
                }
            }
        }
    }
}
