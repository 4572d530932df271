/*
 * Handles child-view clicks in the widget library list, branching on the clicked view's id. The
 * discover entries log an event and then open the DIY widget dialog, the DIY icons screen or the
 * gems center. The delete button removes a WidgetInfo from the adapter and from the per-size
 * library map, then saves a copy on a background executor. A row click chooses between a toast,
 * the editor, adding to a pending home-screen widget, or saving; the choice depends on category,
 * widgetId and the fragment's pendingWidgetId. Theme, "more" and grid-image clicks hand off to the
 * fragment.
 */
package com.lorvotec.widget.fragment

import androidx.work.impl.model.canScheduleExactAlarms
import androidx.work.impl.model.requestExactAlarmPermission
import activity.GemsCenterActivity
import analytics.AnalyticsLogger
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.work.AppUtils
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.app.icons.activity.DiyIconsActivity
import com.lorvotec.shortcut.common.adapter.LibraryAdapter
import com.lorvotec.shortcut.common.utils.ExecutorHolder
import com.lorvotec.widget.activity.EditWidgetActivity
import com.lorvotec.widget.manager.WidgetLibrarySaver
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetGroup
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import kotlinx.coroutines.launch
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import app.util.AppHelper
import nativead.AdPlaceholderItem

class WidgetLibraryItemClickListener(
    private val adapter: LibraryAdapter,
    private val fragment: WidgetLibraryListFragment
) : OnItemChildClickListener {
    override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The first three branches always return. The delete branch returns only for a WidgetInfo
        // item; otherwise control falls to the second chain, where no id matches ivDel.
        if (view.id == R.id.llWidgetDiy) {
            AnalyticsLogger.logEvent("mine_discover_click", Bundle().apply {
                putString("source", "widget")
                putString("type", "widget_diy")
            })
            // Unlike the icon and task entries, which call requireActivity, this entry simply
            // returns when the fragment has no activity.
            val context = fragment.activity ?: return
            val wi = WidgetManager.createDefaultWidget()
            fragment.widgetDetailDialog.show(context, wi,"home_list",fragment,null)
            return
        }else if (view.id== R.id.llIconDiy){
            AnalyticsLogger.logEvent("mine_discover_click", Bundle().apply {
                putString("source", "widget")
                putString("type", "icon_diy")
            })
            AppHelper.openDiyIcons(fragment.requireActivity())
            return
        } else if (view.id == R.id.llTask) {
            AnalyticsLogger.logEvent("mine_discover_click", Bundle().apply {
                putString("source", "widget")
                putString("type", "task")
            })
            GemsCenterActivity.startGemsCenterActivity(fragment.requireActivity())
            return
        } else if (view.id == R.id.ivDel) {
            // 删除操作
            val item = adapter.getItem(position)
            if (item is WidgetInfo) {
                val widgetSize = fragment.widgetSize
                val rv = fragment.binding.rvWidgets
                // The adapter row is removed first, so position must still point at the clicked
                // item here.
                adapter.removeAt(position)
                val widgetMap = WidgetManager.getWidgetLibrary()
                // The library is keyed by size ordinal. A missing entry yields a new empty list,
                // which is stored back below.
                val list = widgetMap[widgetSize.ordinal] ?: ArrayList()
                val iterator = list.listIterator()
                while (iterator.hasNext()) {
                    // Only the first element equal to item is removed; further equal entries stay
                    // in the list.
                    if (iterator.next() == item) {
                        iterator.remove()
                        break
                    }
                }
                widgetMap[widgetSize.ordinal] = list
                // Save the updated map in the background
                val savedMap = WidgetManager.copyMap(widgetMap)
                // The background saver gets the map returned by copyMap, not the live map
                // that later clicks keep editing.
                ExecutorHolder.getExecutor().execute(WidgetLibrarySaver(savedMap, 0))
                // When no WidgetInfo rows remain, the first two rows are removed. If a removal
                // throws, runCatching stops there and the rest of the branch continues. An
                // AdPlaceholderItem is then inserted at position 0 and the list scrolls to the
                // top.
                if (adapter.data.filterIsInstance<WidgetInfo>().isEmpty()) {
                    runCatching {
                        adapter.removeAt(0)
                        adapter.removeAt(0)
                    }
                    adapter.addData(0, AdPlaceholderItem(null))
                    rv.scrollToPosition(0)
                }
                return
            }
        }
        if (view.id == R.id.rootLayout) {
            AnalyticsLogger.logSimpleEvent("mine_widget_click")
            val context = fragment.activity ?: return
            val item = adapter.getItem(position)
            if (item is WidgetInfo) {
                val wi = item
                val category = wi.widgetCategory
                // When this check fails, only requestExactAlarmPermission is called; pendingInfo is not set and nothing
                // is logged.
                if (!canScheduleExactAlarms(context)) {
                    requestExactAlarmPermission(context)
                } else {
                    // pendingInfo holds wi on every path below, including the toast-only path.
                    fragment.pendingInfo = wi
                    val params = Bundle()
                    params.putString("name", wi.widgetName)
                    // Only MEDIUM and LARGE get their own label; SMALL and any other size are
                    // logged as "small".
                    params.putString("size", when(fragment.widgetSize) {
                        WidgetSize.MEDIUM -> "medium"
                        WidgetSize.LARGE -> "large"
                        else -> "small"
                    })
                    AnalyticsLogger.logSourcedEvent("widget_library", "switch", params, fragment.source)
                    
                    // For example, a "clock" widget with widgetId 5 only shows the toast, whatever
                    // pendingWidgetId is. An exception from the toast is swallowed.
                    if (wi.widgetId > 0 && "photo" != category) {
                         try {
                            Toast.makeText(ShortCutApplication.instance, R.string.successfully_added, Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {}
                    }
                    else if ("photo" == category && (wi.widgetId > 0 && fragment.pendingWidgetId > 0
                                || wi.widgetId <= 0 && fragment.pendingWidgetId <= 0
                                || wi.widgetId > 0 && fragment.pendingWidgetId <= 0)) {
                        // These conditions cover every photo case except widgetId <= 0 with
                        // pendingWidgetId > 0. That one case falls to the next branch, where as a
                        // non-weather, non-gif widget it goes to addWidget.
                        EditWidgetActivity.start(context, wi, fragment.widgetSize.ordinal, "widget_library")
                    } else if (fragment.pendingWidgetId > 0) {
                        // A pending id exists here. Weather needs location first, gif shows a
                        // preview with ItemClickAction argument 0, and anything else is added to
                        // that id.
                        if ("weather" == category) {
                            // When checkLocationPermission returns false, nothing more happens in
                            // this click.
                            if (WidgetLibraryListFragment.checkLocationPermission(fragment, context)) {
                                fragment.requestLocation(context, wi)
                            }
                        } else if ("gif" == wi.widgetCategory) {
                            AppUtils.showPreviewDialog(
                                context,
                                ItemClickAction(context, fragment, item, 0)
                            )
                        } else {
                            val size = fragment.widgetSize
                            fragment.addWidget(fragment.pendingWidgetId, wi, size)
                        }
                    } else {
                        // With no pending id the same category split applies, except that the gif
                        // action gets argument 1 and other widgets go to saveWidget instead of
                        // addWidget.
                        if ("weather" == category) {
                            if (WidgetLibraryListFragment.checkLocationPermission(fragment, context)) {
                                fragment.requestLocation(context, wi)
                            }
                        } else if ("gif" == wi.widgetCategory) {
                            AppUtils.showPreviewDialog(
                                context,
                                ItemClickAction(context, fragment, item, 1)
                            )
                        } else {
                            fragment.saveWidget(context, wi)
                        }
                    }
                }
            }
        } else if (view.id == R.id.ivTheme) {
             fragment.onThemeClick(baseQuickAdapter, position)
        } else if (view.id == R.id.flMore) {
              AnalyticsLogger.logEvent("mine_findmore_click", Bundle().apply {
                  putString("source", "widget")
              })
              fragment.switchToMainTab()
        } else if (view.id == R.id.ivWidget1
            || view.id == R.id.ivWidget2
            || view.id == R.id.ivWidget3
            || view.id == R.id.ivWidget4) {
            val context = fragment.activity ?: return
            var gp: WidgetGroup? = null
            try {
                // A failed cast is caught and leaves gp null, and the click then returns.
                gp = baseQuickAdapter.getItem(position) as WidgetGroup?
            } catch (_: Exception) {
            }
            if (gp == null)
                return
            // ivWidget1 to ivWidget4 map to list indexes 0 to 3.
            var index = 0
            if (view.id == R.id.ivWidget1) {
                index = 0
            } else if (view.id == R.id.ivWidget2) {
                index = 1
            } else if (view.id == R.id.ivWidget3) {
                index = 2
            } else if (view.id == R.id.ivWidget4) {
                index = 3
            }
            var widgetInfo:WidgetInfo? = null
            try {
                // A null widgetList or an index past its end throws, and the exception is caught.
                // For example, ivWidget4 on a group of three widgets leaves widgetInfo null.
                widgetInfo = gp.widgetList!![index]
            }catch (e:Exception){
            }
            // The event is logged even when widgetInfo is null, with a null rs_name; the detail
            // dialog then is not shown.
            AnalyticsLogger.logEvent("minetab_widgetclick", Bundle().apply {
                putString("source", "widgettab")
                putString("rs_name", widgetInfo?.widgetName)
            })
            widgetInfo?.let { fragment.showWidgetDetail(fragment.widgetDetailDialog, it) }
        }
    }
}
