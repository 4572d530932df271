package business.preview

import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import analytics.AnalyticsLogger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.p0_2
import androidx.lifecycle.viewModelScope
import androidx.work.impl.model.f_2
import business.bean.ControlCenterItem
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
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
import com.zalrara.controlcenter.tool.parseControlCenterData
import kotlinx.coroutines.launch
import tool.ControlCenterHelper

class ControlCenterPreviewViewModel : ViewModel() {

    var selectedItem: ControlCenterItem? = null
    var filePath: String? = null
    var controlCenterData: ControlCenterData? = null
    var lockedComponent: ControlCenterLocalComponentData? = null

    var tabName: String? = null

    val configLoadedFlag = p0_2<Boolean>()
    val configLoadedLiveData: p0_2<Boolean> = configLoadedFlag

    val unlockResult = p0_2<Boolean>()
    val unlockResultLiveData: p0_2<Boolean> = unlockResult

    val themeStatus = p0_2<ThemeStatus>()
    val themeStatusLiveData: p0_2<ThemeStatus> = themeStatus

    val downloadProgress = p0_2<Int>()
    val downloadProgressLiveData: p0_2<Int> = downloadProgress

    val detailLock = p0_2<Boolean>()
    val detailLockLiveData: p0_2<Boolean> = detailLock

    val loadingState = p0_2<Boolean>()
    val loadingStateLiveData: p0_2<Boolean> = loadingState

    val rewardAdTag = p0_2<Boolean>()
    val rewardAdTagLiveData: p0_2<Boolean> = rewardAdTag


    /**
     * A null localItem means no local resource, so the status comes only from the selected item's
     * lock, the subscription and an earlier theme unlock.
     */
    suspend fun checkState(localItem: ControlCenterLocalItem?) {
        if (localItem == null) {
            val item = selectedItem ?: run {
                themeStatus.h(ThemeStatus.FREE)
                return
            }
            val item1 = item.lock
            if (item1 != null && item1.isLock && !SubscribeManager.isSubscribed()
            ) {
                if (ControlCenterHelper.isThemeUnlocked(selectedItem?.key)) {
                    themeStatus.h(ThemeStatus.FREE)
                } else {
                    themeStatus.h(ThemeStatus.REWARD_UNLOCK)
                    checkShowRewardAdTag()
                }
            } else {
                themeStatus.h(ThemeStatus.FREE)
            }
            return
        }
        // With no current data nothing counts as applied, not even an item whose key is null.
        val isApplied = if (ControlCenterResourceManager.currentData == null) false else localItem.key == ControlCenterResourceManager.currentData?.key

        if (isApplied) {
            themeStatus.h(ThemeStatus.APPLIED)
            checkShowRewardAdTag()
        } else {
            val ready = ControlCenterResourceManager.ensureLoaded(localItem)
            if (ready) {
                themeStatus.h(ThemeStatus.APPLY)
                checkShowRewardAdTag()
            } else {
                // An empty or null filePath never counts as downloading, so a missing path is not
                // looked up in downloadMap.
                val downloading = !this.filePath.isNullOrEmpty() && ControlCenterDownloadManager.downloadMap[this.filePath] != null
                if (downloading) {
                    themeStatus.h(ThemeStatus.DOWNLOADING)
                } else {
                    themeStatus.h(ThemeStatus.DOWNLOAD)
                    checkShowRewardAdTag()
                    // Only the DOWNLOAD branch calls unlockOverallControlCenter; the applied,
                    // ready and downloading branches skip it.
                    ControlCenterLocalDataSource.unlockOverallControlCenter(localItem)
                }
            }
        }
    }

    /**
     * Missing name, key or tab become empty strings; click_source is left out when null or empty.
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
        // Subscribers return without touching rewardAdTag, so any earlier value stays.
        if (SubscribeManager.isSubscribed()) {
            return
        }
        val item = selectedItem ?: return

        val key = item.key ?: return
        val localData = ControlCenterResourceManager.findByKey(key) ?: run {
            // 资源未下载，直接显示广告标签
            rewardAdTag.h(true)
            return
        }
        parseControlCenterData(localData)
        // Type 101 is the background entry that cacheComponents appends, so only that component
        // decides the tag.
        val tag = localData.componentLocalList.firstOrNull { it.componentType == 101 }

        if (tag == null) {
            rewardAdTag.h(false)
            return
        }
        if (tag.isUnlocked) {
            // An unlocked background keeps the tag only while the whole theme still waits for a
            // reward unlock.
            rewardAdTag.h(themeStatusLiveData.d() == ThemeStatus.REWARD_UNLOCK)
        } else {
            this.rewardAdTag.h(true)
        }
    }

    fun cacheComponents() {
        val item = selectedItem ?: return
        val filePath = filePath ?: return

        val localItem = ControlCenterLocalItem(item.key, item.title, filePath)
        ControlCenterLocalDataSource.unlockControlCenter(localItem)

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
                // The background entry always goes last, with type 101 and id -1, and uses the
                // wall content lock. It is added only when the component list exists; otherwise
                // componentList stays null.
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
        // A null key or title is passed on as an empty string.
        ControlCenterDownloadManager.download(
            item.key ?: "",
            item.title ?: "",
            filePath,
            componentList
        )
    }

    fun loadConfig() {
        // The flag is set before the job launches, so repeated calls start one load. handleUnlock
        // with suspendCache clears it, which lets the next call load again.
        if (configLoadedFlag.d() == true) return
        configLoadedFlag.h(true)
        viewModelScope.launch(block = { loadConfigJob() })
    }

    fun onDownloadFailed(key: String) {
        // Download events carry a key and are dropped unless it matches the selected item.
        if (key != selectedItem?.key) {
            return
        }
        // A failed toast is swallowed so the status still returns to DOWNLOAD and the user can
        // retry.
        try {
            Toast.makeText(
                f_2.r(),
                R.string.download_failed,
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
        }
        themeStatus.h(ThemeStatus.DOWNLOAD)
    }

    fun onDownloadSuccess(localItem: ControlCenterLocalItem) {
        if (localItem.key != selectedItem?.key) {
            return
        }
        val bundle = createAnalyticsBundle(null)
        AnalyticsLogger.logLayoutEvent("control_center", "download", bundle)
        themeStatus.h(ThemeStatus.APPLY)
        openDetailPage()
    }

    fun handleUnlock(success: Boolean, suspendCache: Boolean) {
        if (suspendCache) {
            this.configLoadedFlag.h(false)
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

        // detailLock receives the result on failure too.
        detailLock.h(success)
    }

    fun updateDownloadProgress(progress: Int, key: String) {
        if (key != selectedItem?.key) {
            return
        }
        downloadProgress.h(progress)
    }

    fun openDetailPage() {

        if (SubscribeManager.isSubscribed()) {
            detailLock.h(false)
            return
        }

        val item = selectedItem
        // A null lock is not treated as unlocked; that case, like a null item, goes to
        // openDetailPageJob.
        if (item != null && item.lock?.isLock == false) {
            detailLock.h(false)
            return
        }

        viewModelScope.launch(block = { openDetailPageJob() })
    }

    fun saveControlCenter() {
        viewModelScope.launch(block = { saveControlCenterJob() })
    }

    fun unlockAll(isSubscribedClick: Boolean) {
        // The theme is marked unlocked and the click logged even when no local resource exists;
        // only the job needs local data.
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

}
