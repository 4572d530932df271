/*
 * Handles one component's successful unlock: it marks and unlocks the component and asks the
 * running service to refresh it. It then counts the unlock for this key and may raise the auto-pop
 * event or unlock everything.
 */
package business.detail

import androidx.lifecycle.viewModelScope
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import com.zalrara.controlcenter.service.ControlCenterService
import com.lorvotec.shortcut.common.extension.ViewEvent
import kotlinx.coroutines.launch
import tool.ControlCenterHelper

fun ControlCenterDetailViewModel.onUnlockSuccess(controlCenterLocalComponentData: ControlCenterLocalComponentData?) = viewModelScope.launch {
  if (null != controlCenterLocalComponentData) {
    controlCenterLocalComponentData.isUnlocked = true
    controlCenterData?.unlockComponent(controlCenterLocalComponentData)
    ControlCenterService.instance?.refreshComponent(controlCenterData?.key, controlCenterLocalComponentData.key)
  }
  // The count rises even when the component is null.
  ControlCenterHelper.incrementUnlockedCount(controlCenterData?.key)
  if (ControlCenterHelper.shouldAutoPop(controlCenterData?.key)) {
    autoPopEvent.value = ViewEvent(Unit)
  }
  if (ControlCenterHelper.isRewardUnlocked(controlCenterData?.key)) {
    // A null source makes the batch unlock log the popup event.
    onBatchUnlocked(null)
  }
}
