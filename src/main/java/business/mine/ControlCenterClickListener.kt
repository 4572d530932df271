/*
 * Handles clicks on child views in the control-center library list and picks a branch by the
 * clicked view's id. Depending on the id, it logs analytics and opens the widget DIY dialog, the
 * DIY icons screen or the gems screen. It can also delete a saved control-center row, pass theme
 * and find-more clicks to the fragment, open a control-center detail screen, or show one widget
 * from a grouped row. Each matched branch returns, so one click runs at most one branch.
 */
package business.mine

import androidx.work.impl.model.startActivitySafelyFromFragment
import activity.GemsCenterActivity
import analytics.AnalyticsLogger
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ThemeLibraryBinding
import business.bean.LibraryControlCenterBean
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvotec.shortcut.app.icons.activity.DiyIconsActivity
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetGroup
import com.zalrara.controlcenter.download.ControlCenterResourceManager as ControlCenterDownloader
import navigation.AppContainer
import lang.function.Lambda3
import kotlinx.coroutines.launch
import nativead.AdPlaceholderItem
import tool.ControlCenterHelper

/**
 * Implements Function3 so an instance can be passed wherever a callback taking the adapter, the
 * clicked view and the position is expected.
 */
class ControlCenterClickListener(private val fragment: ControlCenterLibraryFragment) : Function3<BaseQuickAdapter<*, *>, View, Int, Unit> {

    override fun invoke(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val id = view.id
        if (id == R.id.llWidgetDiy) {
            val params = Bundle().apply {
                putString("source", "control_center")
                putString("type", "widget_diy")
            }
            AnalyticsLogger.logEvent("mine_discover_click", params)
            // Analytics is logged before this check, so a click while the fragment is detached
            // still records the event but shows no dialog.
            val activity = fragment.activity ?: return
            val widgetItemList = WidgetManager.getDiyWidgetInfo()
            fragment.widgetDetailDialog.show(activity, widgetItemList, "home_list", fragment, null)
            return
        }
        if (id == R.id.llIconDiy) {
            val params = Bundle().apply {
                putString("source", "control_center")
                putString("type", "icon_diy")
            }
            AnalyticsLogger.logEvent("mine_discover_click", params)
            // requireActivity throws IllegalStateException when the fragment is not attached,
            // unlike the null check in the widget DIY branch.
            DiyIconsActivity.start(fragment.requireActivity())
            return
        }
        if (id == R.id.llTask) {
            val params = Bundle().apply {
                putString("source", "control_center")
                putString("type", "task")
            }
            AnalyticsLogger.logEvent("mine_discover_click", params)
            GemsCenterActivity.start(fragment.requireActivity())
            return
        }
        if (id == R.id.ivDel) {
            val item = adapter.getItem(i)
            if (item is LibraryControlCenterBean) {
                // Shadows the callback's adapter with the fragment's own adapter, yet the clicked
                // position i is applied to it, so both are expected to hold the same rows.
                val adapter = fragment.adapter
                val self = adapter
                val rvList = (fragment.binding as ThemeLibraryBinding).rvList
                // The row leaves the screen first, then the stored control-center list through
                // ControlCenterHelper.
                self.removeAt(i)
                ControlCenterHelper.removeItem(item)
                // Once no saved rows remain, the two header rows at positions 0 and 1 (SpaceItem
                // and LoadMoreItem) are dropped and one AdPlaceholderItem goes on top, matching
                // what loadData builds for an empty cache.
                if (adapter.data.filterIsInstance<LibraryControlCenterBean>().isEmpty()) {
                    // runCatching swallows an out-of-range removal when fewer rows remain; if the
                    // first removal fails, the second is skipped.
                    runCatching {
                        adapter.removeAt(0)
                        adapter.removeAt(0)
                    }
                    adapter.addData(0, AdPlaceholderItem(null))
                    rvList.scrollToPosition(0)
                }
            }
            return
        }

        if (id == R.id.ivTheme) {
            fragment.onThemeClick(adapter, i)
            return
        }

        if (id == R.id.ivControlCenter) {
            AnalyticsLogger.logEvent("mine_controlcenter_click")
            // An out-of-range position yields null, and the type check below then ignores the
            // click.
            val item = try {
                adapter.data[i]
            } catch (e: Exception) {
                null
            }
            if (item is LibraryControlCenterBean) {
                // Resources are prepared before navigation; nothing is launched when the item has
                // no key.
                ControlCenterDownloader.prepareItem(item.localItem)
                item.localItem.key?.let {
                    val activity = fragment.requireActivity()
                    // The coin argument is read from MmkvStore under "coin_" plus the key with
                    // default 500, so key abc reads coin_abc and passes 500 if it was never
                    // stored.
                    startActivitySafelyFromFragment(
                        fragment,
                        AppContainer.createDetailIntent(
                            activity,
                            it,
                            "",
                            false,
                            MmkvStore.getInt(
                                "coin_$it",
                                500
                            ),
                            false
                        )
                    )
                }
            }
            return
        }

        if (id == R.id.flMore) {
            val params = Bundle().apply {
                putString("source", "control_center")
            }
            AnalyticsLogger.logEvent("mine_findmore_click", params)
            // Runs in the fragment's lifecycleScope, so it is cancelled if the fragment is
            // destroyed first.
            fragment.lifecycleScope.launch {
                fragment.onFindMoreClick()
            }
            return
        }
        // The four slots of a grouped row map to widget indexes 0 to 3; the branch is skipped
        // while the fragment is detached.
        if ((id == R.id.ivWidget1 || id == R.id.ivWidget2 || id == R.id.ivWidget3 || id == R.id.ivWidget4) && fragment.activity != null) {
            val obj = try {
                adapter.getItem(i)
            } catch (e: Exception) {
                null
            }
            if (obj is WidgetGroup) {
                var index = 0
                index = when (view.id) {
                    R.id.ivWidget1 -> 0
                    R.id.ivWidget2 -> 1
                    R.id.ivWidget3 -> 2
                    R.id.ivWidget4 -> 3
                    else -> -1
                }
                // With ivWidget3 (index 2) and a two-item widgetList, get throws, the catch gives
                // null, the event is logged with a null rs_name and no dialog opens.
                val widgetItem = try {
                    obj.widgetList?.get(index)
                } catch (e: Exception) {
                    null
                }

                val params = Bundle().apply {
                    putString("source", "stickertab")
                    putString("rs_name", widgetItem?.widgetName)
                }
                AnalyticsLogger.logEvent("minetab_widgetclick", params)

                if (widgetItem != null) {
                    fragment.showWidgetDetail(fragment.widgetDetailDialog, widgetItem)
                }
            }

        }
    }
}
