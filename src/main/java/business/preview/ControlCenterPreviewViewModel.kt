/*
 * ViewModel behind a control-center theme preview screen. It works out the theme's status, starts
 * and tracks its download, decides whether a reward ad must gate the detail page, and records
 * unlocks. The caller sets selectedItem (and tabName) and then calls loadConfig. That loads data
 * in parallel and calls checkState, which publishes a ThemeStatus and refreshes rewardAdTag.
 * Download callbacks only act for the selected key; a successful download leads into
 * openDetailPage, which may ask for an ad through loadingState, and the ad result returns through
 * handleUnlock. selectedItem, filePath, controlCenterData and lockedComponent are shared mutable
 * state across these steps.
 */
package business.preview

import androidx.work.impl.model.app
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import analytics.AnalyticsLogger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import business.bean.ControlCenterItem
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.model.ThemeStatus
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.zalrara.controlcenter.data.ComponentData
import com.zalrara.controlcenter.data.ComponentLock
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import com.zalrara.controlcenter.data.ControlCenterLocalDataSource
import com.zalrara.controlcenter.data.ControlCenterLocalItem
import com.zalrara.controlcenter.download.ControlCenterDownloadManager
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.service.ControlCenterService
import com.zalrara.controlcenter.tool.getControlCenterDataByKey
import com.zalrara.controlcenter.tool.logDebug
import com.zalrara.controlcenter.tool.parseControlCenterData
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import tool.ControlCenterHelper

/**
 * Every LiveData below is paired with a second property that refers to the same object, so writing
 * either name updates the same observers.
 */
class ControlCenterPreviewViewModel : ViewModel() {

    /**
     * Must be set before loadConfig; most methods return early or fall back to empty keys when it
     * is null.
     */
    var selectedItem: ControlCenterItem? = null
    /**
     * Filled by loadConfigJob from androidControlCenter.url, so it holds that URL. It is also the
     * key looked up in ControlCenterDownloadManager.downloadMap.
     */
    var filePath: String? = null
    /**
     * Replaced from ControlCenterResourceManager.findByKey by openDetailPageJob and
     * saveControlCenterJob; the unlock jobs act on whatever it holds then.
     */
    var controlCenterData: ControlCenterData? = null
    /**
     * Set by openDetailPageJob to the component of type 101. It keeps its previous value when no
     * such component is found.
     */
    var lockedComponent: ControlCenterLocalComponentData? = null

    var tabName: String? = null

    /**
     * Works as a busy flag: loadConfig sets it true and loadConfigJob posts false when done.
     * openDetailPageJob posts true while an ad is pending, and handleUnlock with suspendCache
     * clears it.
     */
    val configLoadedFlag = MutableLiveData<Boolean>()
    val configLoadedLiveData: MutableLiveData<Boolean> = configLoadedFlag

    /**
     * Posted true when there is no selected item or it has no download URL, i.e. nothing to
     * download.
     */
    val unlockResult = MutableLiveData<Boolean>()
    val unlockResultLiveData: MutableLiveData<Boolean> = unlockResult

    val themeStatus = MutableLiveData<ThemeStatus>()
    val themeStatusLiveData: MutableLiveData<ThemeStatus> = themeStatus

    val downloadProgress = MutableLiveData<Int>()
    val downloadProgressLiveData: MutableLiveData<Int> = downloadProgress

    /**
     * false lets the detail page open without a lock; after an ad, handleUnlock sets it to the
     * ad's success flag.
     */
    val detailLock = MutableLiveData<Boolean>()
    val detailLockLiveData: MutableLiveData<Boolean> = detailLock

    // Emitted when the reward ad should be shown
    val loadingState = MutableLiveData<Unit>()
    val loadingStateLiveData: MutableLiveData<Unit> = loadingState

    val rewardAdTag = MutableLiveData<Boolean>()
    val rewardAdTagLiveData: MutableLiveData<Boolean> = rewardAdTag


    /**
     * With a null localItem, the result is only FREE or REWARD_UNLOCK from the item's lock.
     * Otherwise it is, in order, APPLIED, APPLY, DOWNLOADING or DOWNLOAD. Uses .value, so it must
     * run on the main thread; loadConfigJob calls it from viewModelScope.
     */
    suspend fun checkState(localItem: ControlCenterLocalItem?) {
        if (localItem == null) {
            val item = selectedItem ?: run {
                themeStatus.value = ThemeStatus.FREE
                return
            }
            val item1 = item.lock
            // Only a locked item for a non-subscriber can need a reward; an earlier stored unlock
            // still makes it FREE.
            if (item1 != null && item1.isLock && !SubscribeManager.isSubscribed()
            ) {
                if (ControlCenterHelper.isThemeUnlocked(selectedItem?.key)) {
                    themeStatus.value = ThemeStatus.FREE
                } else {
                    themeStatus.value = ThemeStatus.REWARD_UNLOCK
                    checkShowRewardAdTag()
                }
            } else {
                themeStatus.value = ThemeStatus.FREE
            }
            return
        }
        // APPLIED only when a control center is currently loaded and its key equals this item's
        // key.
        val isApplied = if (ControlCenterResourceManager.currentData == null) false else localItem.key == ControlCenterResourceManager.currentData?.key

        if (isApplied) {
            themeStatus.value = ThemeStatus.APPLIED
            checkShowRewardAdTag()
        } else {
            val ready = ControlCenterResourceManager.ensureLoaded(localItem)
            if (ready) {
                themeStatus.value = ThemeStatus.APPLY
                checkShowRewardAdTag()
            } else {
                // DOWNLOADING needs a non-empty filePath that already has an entry in downloadMap.
                val downloading = !this.filePath.isNullOrEmpty() && ControlCenterDownloadManager.downloadMap[this.filePath] != null
                if (downloading) {
                    themeStatus.value = ThemeStatus.DOWNLOADING
                } else {
                    themeStatus.value = ThemeStatus.DOWNLOAD
                    checkShowRewardAdTag()
                    // In the plain DOWNLOAD case the item is also passed to
                    // unlockOverallControlCenter.
                    ControlCenterLocalDataSource.unlockOverallControlCenter(localItem)
                }
            }
        }
    }

    /**
     * Missing name, key or tab are written as empty strings; click_source is added only when
     * non-empty.
     */
    fun createAnalyticsBundle(clickSource: String?): Bundle {
        return Bundle().apply {
            putString("name", this@ControlCenterPreviewViewModel.selectedItem?.title ?: "")
            putString("key", this@ControlCenterPreviewViewModel.selectedItem?.key ?: "")
            putString("tab", this@ControlCenterPreviewViewModel.tabName ?: "")
            if (!TextUtils.isEmpty(clickSource)) {
                putString("click_source", clickSource)
            }
        }
    }

    /**
     * 检查是否需要显示广告奖励标签
     */
    suspend fun checkShowRewardAdTag() {
        // Returning here leaves rewardAdTag at its previous value rather than false.
        if (SubscribeManager.isSubscribed()) {
            return
        }
        val item = selectedItem ?: return

        val key = item.key ?: return
        val localData = ControlCenterResourceManager.findByKey(key) ?: run {
            // 资源未下载，直接显示广告标签
            rewardAdTag.value = true
            return
        }
        // Parsing fills componentLocalList, which the search below reads.
        parseControlCenterData(localData)
        // Type 101 is the type cacheComponents gives the appended Background entry.
        val tag = localData.componentLocalList.firstOrNull { it.componentType == 101 }

        if (tag == null) {
            rewardAdTag.value = false
            return
        }
        // An unlocked tag component still shows the tag while status is REWARD_UNLOCK. checkState
        // sets that status before calling here, so the comparison sees the new value.
        if (tag.isUnlocked) {
            rewardAdTag.value = themeStatusLiveData.value == ThemeStatus.REWARD_UNLOCK
        } else {
            this.rewardAdTag.value = true
        }
    }

    /**
     * Needs both selectedItem and filePath, so it does nothing before loadConfigJob has set the
     * URL. The local item is recorded through unlockControlCenter before the download is queued.
     */
    fun cacheComponents() {
        val item = selectedItem ?: return
        val filePath = filePath ?: return

        val localItem = ControlCenterLocalItem(item.key, item.title, filePath)
        ControlCenterLocalDataSource.unlockControlCenter(localItem)

        // Maps each component and its lock, then appends the Background entry, e.g. 3 listed
        // components give 4 entries. With no list, componentList is null and download still
        // receives null.
        val componentList = item.androidControlCenter?.list?.let { list ->
            ArrayList(list.map { component ->
                val lock = component.lock?.let { lock ->
                    ComponentLock(
                        lock.type,
                        lock.rewardCount,
                        lock.iapPrice,
                        lock.coinCount
                    )
                }
                ComponentData(
                    component.key,
                    component.title,
                    component.type,
                    component.id,
                    lock,
                )
            }).apply {
                val lock = item.wallContent?.lock?.let { lock ->
                    ComponentLock(
                        lock.type,
                        lock.rewardCount,
                        lock.iapPrice,
                        lock.coinCount
                    )
                }
                // Background uses id -1 and type 101 and takes its lock from wallContent, not from
                // the component list.
                add(
                    ComponentData(
                        ControlCenterData.BACKGROUND,
                        "Background",
                        101,
                        -1,
                        lock,
                    )
                )
            }
        }
        // A missing key or title is passed as an empty string.
        ControlCenterDownloadManager.download(
            item.key ?: "",
            item.title ?: "",
            filePath,
            componentList
        )
    }

    /**
     * Skips while the flag is true, including while an ad is pending, until loadConfigJob or
     * handleUnlock clears it.
     */
    fun loadConfig() {
        if (configLoadedFlag.value == true) return
        configLoadedFlag.value = true
        viewModelScope.launch(block = { loadConfigJob() })
    }

    /**
     * Callbacks for other keys are ignored. Any exception from showing the toast is swallowed so
     * the status still returns to DOWNLOAD.
     */
    fun onDownloadFailed(key: String) {
        if (key != selectedItem?.key) {
            return
        }
        try {
            Toast.makeText(
                app,
                R.string.download_failed,
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
        }
        themeStatus.value = ThemeStatus.DOWNLOAD
    }

    /**
     * Logs the download, sets APPLY and runs the lock check in openDetailPage.
     */
    fun onDownloadSuccess(localItem: ControlCenterLocalItem) {
        if (localItem.key != selectedItem?.key) {
            return
        }
        val bundle = createAnalyticsBundle(null)
        AnalyticsLogger.logLayoutEvent("control_center", "download", bundle)
        themeStatus.value = ThemeStatus.APPLY
        openDetailPage()
    }

    /**
     * detailLock always ends equal to success. On success, lockedComponent is marked unlocked
     * before onUnlockSuccessJob reads it, and onUnlockEndJob then saves the control center.
     */
    fun handleUnlock(success: Boolean, suspendCache: Boolean) {
        if (suspendCache) {
            this.configLoadedFlag.value = false
        }
        if (success) {
            val key = selectedItem?.key
            if (key != null) {
                MmkvStore.getBooleanOrFalse(
                    "theme_c_i_unlock_$key",
                    true
                )
            }
            val item = lockedComponent
            if (item != null) {
                item.isUnlocked = true
                viewModelScope.launch(block = { onUnlockSuccessJob() })
                val data = controlCenterData
                ControlCenterHelper.incrementUnlockedCount(data?.key)
            }

            viewModelScope.launch(block = { onUnlockEndJob() })
        }

        detailLock.value = success
    }

    /**
     * Progress for keys other than the selected one is dropped.
     */
    fun updateDownloadProgress(progress: Int, key: String) {
        if (key != selectedItem?.key) {
            return
        }
        downloadProgress.value = progress
    }

    /**
     * Subscribers and items whose lock.isLock is explicitly false open unlocked. A null lock gives
     * null == false, which is false, so it falls through to openDetailPageJob.
     */
    fun openDetailPage() {

        if (SubscribeManager.isSubscribed()) {
            detailLock.value = false
            return
        }

        val item = selectedItem
        if (item != null && item.lock?.isLock == false) {
            detailLock.value = false
            return
        }

        viewModelScope.launch(block = { openDetailPageJob() })
    }

    fun saveControlCenter() {
        viewModelScope.launch(block = { saveControlCenterJob() })
    }

    /**
     * The theme is marked unlocked even when no local data exists. The event is logged only for a
     * subscribe-button click, and unlockAllJob runs only when findByKey finds data.
     */
    fun unlockAll(isSubscribedClick: Boolean) {
        ControlCenterHelper.markThemeUnlocked(selectedItem?.key)
        val localData =
            ControlCenterResourceManager.findByKey(selectedItem?.key ?: "")
        if (isSubscribedClick) {
            val bundle = this.createAnalyticsBundle(null)
            bundle.putString("source", "theme_detail")
            AnalyticsLogger.logLayoutEvent("control_center", "unlockAll", bundle)
        }
        if (localData == null) {
            return
        }
        viewModelScope.launch(block = { unlockAllJob() })
    }

    /**
     * Starts four loads concurrently and waits for all of them; only the stored-data result is
     * used below. The closing postValue(false) clears the busy flag set by loadConfig.
     */
    private suspend fun loadConfigJob() = coroutineScope {
        val unlockConfigJob = async { ControlCenterHelper.getControlCenterUnlockConfig() }
        val localTask = async {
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
            // filePath is overwritten on every load, so a missing URL clears it and posts
            // unlockResult instead of checking state.
            val downloadUrl = selectedItem?.androidControlCenter?.url
            filePath = downloadUrl
            logDebug("ControlCenterPreview downloadUrl = $downloadUrl")
            if (filePath.isNullOrEmpty()) {
                unlockResult.postValue(true)
            } else {
                checkState(dbData)
            }
        }
        configLoadedFlag.postValue(false)
    }

    /**
     * Uses 500 when the selected item has no coinCount.
     */
    private suspend fun onUnlockEndJob() {
        val localItem = controlCenterData?.toUnInstallLocalItem()
        ControlCenterHelper.saveControlCenter(localItem, selectedItem?.lock?.coinCount ?: 500)
    }

    /**
     * Unlocks the component in controlCenterData and asks the running service, if any, to refresh
     * that component.
     */
    private suspend fun onUnlockSuccessJob() {
        val comp = lockedComponent ?: return
        controlCenterData?.unlockComponent(comp)
        ControlCenterService.instance?.refreshComponent(controlCenterData?.key, comp.key)
    }

    /**
     * No local data opens unlocked. A stored theme unlock saves the theme, unlocks everything and
     * opens unlocked. Otherwise a still-locked type-101 component requests an ad only when the
     * "unlockReward" slot is enabled; without it, the page opens unlocked.
     */
    private suspend fun openDetailPageJob() {
        val key = selectedItem?.key ?: return
        val item = ControlCenterResourceManager.findByKey(key)
        controlCenterData = item

        if (item == null) {
            detailLock.postValue(false)
            return
        }

        parseControlCenterData(item)

        if (ControlCenterHelper.isThemeUnlocked(selectedItem?.key)) {
            val localItem = item.toUnInstallLocalItem()
            ControlCenterHelper.saveControlCenter(localItem, selectedItem?.lock?.coinCount ?: 500)
            unlockAll(false)
            detailLock.postValue(false)
            return
        }

        val widgetComp = item.componentLocalList.firstOrNull { it.componentType == 101 }
        if (widgetComp != null) {
            lockedComponent = widgetComp
        }
        val comp = lockedComponent
        if (comp != null && !comp.isUnlocked) {
            // A missing ad config at any level counts as disabled.
            val adEnabled = AdManager.getAdConfig()?.slotConfig?.getAdSlots()?.isSlotEnabled("unlockReward") == true
            if (adEnabled) {
                // loadingState asks the screen to show the reward ad, and the busy flag stays set
                // until handleUnlock reports back.
                loadingState.postValue(Unit)
                configLoadedFlag.postValue(true)
            } else {
                detailLock.postValue(false)
            }
        } else {
            detailLock.postValue(false)
        }
    }

    /**
     * Saving also runs unlockAll(false), which marks the theme unlocked and unlocks all its
     * components before the local item is saved.
     */
    private suspend fun saveControlCenterJob() {
        val key = selectedItem?.key ?: ""
        val item = ControlCenterResourceManager.findByKey(key)
        controlCenterData = item
        if (item == null) return

        parseControlCenterData(item)
        unlockAll(false)

        val localItem = item.toUnInstallLocalItem()
        ControlCenterHelper.saveControlCenter(localItem, selectedItem?.lock?.coinCount ?: 500)
    }

    /**
     * Unlocks every component of controlCenterData and tells the running service, if any, to
     * unlock that control center.
     */
    private suspend fun unlockAllJob() {
        controlCenterData?.unlockAllComponent()
        ControlCenterService.instance?.unlockControlCenter(controlCenterData?.key)
    }

    /** Same as [createAnalyticsBundle]. */
    fun buildEventBundle(clickSource: String?): Bundle = createAnalyticsBundle(clickSource)

    /** Same as [lockedComponent]. */
    val localComponentData: ControlCenterLocalComponentData?
        get() = lockedComponent

    /** The Download button: same as [cacheComponents]. */
    fun download() = cacheComponents()

    /** The Enable button: same as [openDetailPage]. */
    fun enable() = openDetailPage()

    /** A reward ad ended (same as [handleUnlock]). */
    fun onUnlockResult(success: Boolean, suspendCache: Boolean) = handleUnlock(success, suspendCache)
}
