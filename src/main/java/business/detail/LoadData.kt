/*
 * Loads the detail data for the view model's key and parses it while fetching the unlock config in
 * parallel. It unlocks every component when the screen is unlocked or the user is subscribed. It
 * then builds the display items and publishes the data and status values.
 */
package business.detail

import androidx.lifecycle.viewModelScope
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

fun ControlCenterDetailViewModel.loadData() = viewModelScope.launch {
  this@loadData.controlCenterData = ControlCenterResourceManager.findByKey(key)
  val centerData = this@loadData.controlCenterData
  // With no data for this key, loading ends at once and the screen shows the failure.
  if (centerData == null) {
    errorStatus.value = true
    loadingStatus.value = false
    return@launch
  }
  coroutineScope {
    val parseDeferred = async { parseDataJob(centerData) }
    val unlockDeferred = async { unlockConfigJob() }
    // Both jobs must finish before the unlock check, so the check runs on parsed data.
    parseDeferred.join()
    unlockDeferred.await()
    if (isUnlocked || SubscribeManager.isSubscribed()) {
      centerData.unlockAllComponent()
    }
  }
  components = centerData.componentLocalList.run {
    when {
      isEmpty() -> {
        emptyList<DetailCallback>()
      }

      else -> {
        // Up to three components share one header item; any further ones get an item each.
        val out = mutableListOf<DetailCallback>()
        // With five components this gives one header item holding three and two single items; with
        // two, one header holds both.
        val headerCount = 3.coerceAtMost(size)
        val headerList = take(headerCount)
        if (headerList.isNotEmpty()) {
          out.add(ComponentHeaderItem(centerData, headerList))
        }
        if (size > headerCount) {
          drop(headerCount).forEach {
            out.add(ComponentSingleItem(centerData, it))
          }
        }
        out
      }
    }
  }
  // Components are assigned before these states change, so observers find the items ready.
  errorStatus.value = false
  dataStatus.value = centerData
  loadingStatus.value = false
}
