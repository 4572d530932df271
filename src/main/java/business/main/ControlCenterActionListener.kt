/*
 * Routes the control center screen's button clicks by a kind chosen when the listener is built.
 * Kinds 0 and 1 switch the screen into and out of edit mode and start the matching suspend flow in
 * the activity's lifecycle scope. Kind 2 installs the selected control center before applying it,
 * 3 opens the reset dialog, 4 opens the component install sheet and 5 goes back. Any other kind
 * saves state. Each branch that logs an event takes its bundle from the activity's view model.
 */
package business.main

import androidx.core.view.isVisible

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalItem
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import analytics.AnalyticsLogger
import com.tiktok.appevents.a_2
import app.ui.binding.ControlCenterMainBinding
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch

internal class ControlCenterActionListener(private val activity: ControlCenterMainActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                activity.viewModel.buildAnalyticsBundle().let {
                    AnalyticsLogger.logLayoutEvent(
                        "control_center", "edit_click", it
                    )
                }
                // Edit mode hides the edit button and the bottom bar and shows the edit layout.
                // Save sets the same three views the other way.
                activity.lifecycleScope.launch { runEditClickFlow(activity) }
                ((activity.binding as ControlCenterMainBinding).llEdit).isVisible = false
                ((activity.binding as ControlCenterMainBinding).clBottom).isVisible = false
                ((activity.binding as ControlCenterMainBinding).llEditLayout).isVisible = true
            }

            1 -> {
                activity.viewModel.buildAnalyticsBundle().let {
                    AnalyticsLogger.logLayoutEvent(
                        "control_center", "save_click", it
                    )
                }
                ((activity.binding as ControlCenterMainBinding).llEdit).isVisible = true
                ((activity.binding as ControlCenterMainBinding).clBottom).isVisible = true
                ((activity.binding as ControlCenterMainBinding).llEditLayout).isVisible = false
                activity.lifecycleScope.launch { runSaveClickFlow(activity) }
            }

            2 -> {
                val r = activity.viewModel
                // With nothing selected, only the apply_click event is logged.
                if (r.selectedData != null) {
                    // A fresh local item copies the key, title and url, then the realPath, from
                    // the selection.
                    val data =
                        ControlCenterLocalItem(r.selectedData?.key, r.selectedData?.title, r.selectedData?.url)
                    data.realPath = r.selectedData?.realPath
                    // Installing is skipped when the selection already is the current control
                    // center, but the apply flow still runs.
                    if (data.key != ControlCenterResourceManager.currentData?.key) {
                        val controlCenterList = ControlCenterResourceManager.controlCenterList
                        var currentItem: ControlCenterData? = null
                        // Linear search by key for the installed item. If none matches,
                        // currentItem stays null and no cache is cleared.
                        for (element in controlCenterList) {
                            val key = element.key
                            if (key == ControlCenterResourceManager.currentData?.key) {
                                currentItem = element
                                break
                            }
                        }
                        val cc: ControlCenterData? = currentItem
                        val resource = (cc?.resource)
                        // Drop the cached resources of the control center being replaced
                        resource?.callback?.clearCache()
                        var targetItem: ControlCenterData? = null
                        for (element in controlCenterList) {
                            if (element.key == data.key) {
                                targetItem = element
                                break
                            }
                        }
                        // A selection missing from the list is built through loadLocalItem. If
                        // that returns null, the event is logged and the method returns, so
                        // runApplyFlow never starts.
                        if (targetItem == null) {
                            val loaded = ControlCenterResourceManager.loadLocalItem(data)
                            if (loaded == null) {
                                activity.viewModel.buildAnalyticsBundle().let {
                                    AnalyticsLogger.logLayoutEvent(
                                        "control_center", "apply_click", it
                                    )
                                }
                                // Returning here also skips the log below, so each click logs
                                // apply_click exactly once.
                                return
                            }
                            ControlCenterResourceManager.autoInstallControlCenter(loaded)
                        } else {
                            ControlCenterResourceManager.autoInstallControlCenter(targetItem)
                        }
                    }
                    activity.lifecycleScope.launch { runApplyFlow(activity) }
                }
                activity.viewModel.buildAnalyticsBundle().let {
                    AnalyticsLogger.logLayoutEvent(
                        "control_center", "apply_click", it
                    )
                }
            }

            3 -> {
                activity.viewModel.buildAnalyticsBundle().let {
                    AnalyticsLogger.logLayoutEvent(
                        "control_center", "reset_click", it
                    )
                }
                // This click only logs and opens the confirmation dialog; nothing is reset here.
                activity.showEditAlertDialog(
                    activity.getString(R.string.edit_reset),
                    activity.getString(R.string.reset),
                    activity.getString(R.string.continue_s),
                    false,
                )
            }

            4 -> {
                // Guarded so the sheet never opens without components. The sheet is kept in
                // installDialog so InstallSheetRefreshCallback can reach it.
                if (!activity.viewModel.dataList.isNullOrEmpty()) {
                    activity.viewModel.buildAnalyticsBundle().let {
                        AnalyticsLogger.logLayoutEvent(
                            "control_center", "addentry_click", it
                        )
                    }
                    activity.installDialog = ComponentInstallBottomSheetDialog.newInstance(activity.tab)
                    activity.installDialog?.show(activity.supportFragmentManager, "ComponentInstallBottomSheetDialog")
                }
            }

            5 -> {
                activity.onBackPressed()
            }

            else -> {
                // Every kind outside 0 to 5 saves the current state without a component argument.
                activity.saveControlCenterState()
            }
        }
    }
}
