/*
 * Logs an analytics event for unlocking everything, then unlocks all components of the loaded data
 * and republishes it.
 */
package business.detail

import android.os.Bundle
import android.text.TextUtils
import analytics.AnalyticsLogger
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tool.ControlCenterHelper

fun ControlCenterDetailViewModel.onBatchUnlocked(unlockSource: String? = null) =
  viewModelScope.launch {
    // An empty or null source logs the popup event with the unlocked count, resource type and
    // unlock config; any other source logs the unlockAll event with that source.
    if (TextUtils.isEmpty(unlockSource)) {
      AnalyticsLogger.logLayoutEvent(
        "control_center",
        "unlockallpop_unlcok",
        buildBundle().apply {
          putString("cost_cnt", ControlCenterHelper.getUnlockedCount(controlCenterData?.key).toString())
          putString("rs_type", "detailrs")
          putString("config", ControlCenterHelper.describeUnlockConfig())
        }
      )
    } else {
      AnalyticsLogger.logLayoutEvent(
        "control_center",
        "unlockAll",
        buildBundle().apply {
          putString("source", unlockSource)
        }
      )
    }
    // Without loaded data nothing is unlocked or published, though the event is still logged.
    controlCenterData?.unlockAllComponent()
    // The grid is shown again with every component unlocked.
    controlCenterData?.let { dataStatus.value = it }
  }
