package business.preview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.bean.ControlCenterItem
import com.lorvotec.shortcut.common.ad.AdManager
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import com.zalrara.controlcenter.data.ControlCenterLocalDataSource
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.service.ControlCenterService
import com.zalrara.controlcenter.tool.getControlCenterDataByKey
import com.zalrara.controlcenter.tool.logDebug
import com.zalrara.controlcenter.tool.parseControlCenterData
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import tool.ControlCenterHelper

class ControlCenterPreviewViewModel : ViewModel() {

    val configLoadedFlag = MutableLiveData<Boolean>()
    val unlockResult = MutableLiveData<Boolean>()
    val detailLock = MutableLiveData<Boolean>()

    // State
    var selectedItem: ControlCenterItem? = null
    var filePath: String? = null
    var controlCenterData: ControlCenterData? = null
    var lockedComponent: ControlCenterLocalComponentData? = null

    // Emitted when the reward ad should be shown
    val loadingState = MutableLiveData<Unit>()

    fun loadConfig() {
        viewModelScope.launch {
            // The four loads run concurrently. Each is awaited before any state is posted, though
            // only the local lookup's result is used.
            val unlockConfigJob = async { ControlCenterHelper.getControlCenterUnlockConfig() }
            val localTask = async {
                // With no selected item an empty key is looked up, and its result goes unused
                // because the null branch below posts unlockResult true.
                getControlCenterDataByKey(selectedItem?.key ?: "")
            }
            val usingTask = async { ControlCenterResourceManager.loadUsingControlCenter() }
            val unlockedOverallTask = async { ControlCenterLocalDataSource.getUnlockedOverallControlCenterList() }

            unlockConfigJob.await()
            val dbData = localTask.await()
            usingTask.await()
            unlockedOverallTask.await()

            if (selectedItem == null) {
                unlockResult.postValue(true)
            } else {
                val downloadUrl = selectedItem?.androidControlCenter?.url
                filePath = downloadUrl
                logDebug("ControlCenterPreview downloadUrl = $downloadUrl")
                // No download URL means there is nothing to gate, so the item counts as unlocked.
                if (filePath.isNullOrEmpty()) {
                    unlockResult.postValue(true)
                } else {
                    checkState(dbData)
                }
            }
            // Posted false on every path. openDetailPage posts true only when the reward ad is to
            // be shown.
            configLoadedFlag.postValue(false)
        }
    }

    fun onUnlockEnd() {
        viewModelScope.launch {
            val localItem = controlCenterData?.toUnInstallLocalItem()
            // 500 is the fallback coin count when the item carries no lock info.
            ControlCenterHelper.saveControlCenter(localItem, selectedItem?.lock?.coinCount ?: 500)
        }
    }

    fun onUnlockSuccess() {
        viewModelScope.launch {
            // Nothing to unlock when no component was recorded as locked.
            val comp = lockedComponent ?: return@launch
            controlCenterData?.unlockComponent(comp)
            // Skipped when no service instance exists.
            ControlCenterService.instance?.refreshComponent(controlCenterData?.key, comp.key)
        }
    }

    fun openDetailPage() {
        viewModelScope.launch {
            val key = selectedItem?.key ?: return@launch
            val item = ControlCenterResourceManager.findByKey(key)
            controlCenterData = item

            if (item == null) {
                detailLock.postValue(false)
                return@launch
            }

            parseControlCenterData(item)

            // An already unlocked theme is saved and opened without the reward ad.
            if (ControlCenterHelper.isThemeUnlocked(selectedItem?.key)) {
                val localItem = item.toUnInstallLocalItem()
                ControlCenterHelper.saveControlCenter(localItem, selectedItem?.lock?.coinCount ?: 500)
                unlockAll(false)
                detailLock.postValue(false)
                return@launch
            }

            // A type-101 component replaces lockedComponent. With none, the value from an earlier
            // call is kept.
            val widgetComp = item.componentLocalList.firstOrNull { it.componentType == 101 }
            if (widgetComp != null) {
                lockedComponent = widgetComp
            }
            val comp = lockedComponent
            if (comp != null && !comp.isUnlocked) {
                // A null anywhere in the config chain counts as disabled.
                val adEnabled = AdManager.getAdConfig()?.slotConfig?.getAdSlots()?.isSlotEnabled("unlockReward") == true
                if (adEnabled) {
                    loadingState.postValue(Unit)
                    configLoadedFlag.postValue(true)
                } else {
                    detailLock.postValue(false)
                }
            } else {
                detailLock.postValue(false)
            }
        }
    }

    fun saveControlCenter() {
        viewModelScope.launch {
            val key = selectedItem?.key ?: ""
            val item = ControlCenterResourceManager.findByKey(key)
            controlCenterData = item
            // For an unknown key nothing is parsed or saved, but controlCenterData is still reset
            // to null.
            if (item == null) return@launch

            parseControlCenterData(item)
            unlockAll(false)

            val localItem = item.toUnInstallLocalItem()
            ControlCenterHelper.saveControlCenter(localItem, selectedItem?.lock?.coinCount ?: 500)
        }
    }

    suspend fun unlockAllTask() {
        controlCenterData?.unlockAllComponent()
        ControlCenterService.instance?.unlockControlCenter(controlCenterData?.key)
    }
}
