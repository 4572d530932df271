/*
 * Handles the rewarded ad started from a font row. onAdLoaded2 shows the unit that loaded, and
 * onAdRewarded only records that the reward was earned. When the ad closes or fails, the row
 * leaves its progress state and clears the adapter's loadingPosition. If the reward was earned,
 * the font is marked unlocked and persisted. Then pendingPosition moves to this row and the font
 * is emitted on unlockFlow. Closing also calls showUnlockReward, and failing shows the reward
 * timeout first.
 */
package com.lorvotec.shortcut.app.font.adapter

import ads.AdListenerAdapter
import analytics.AnalyticsHolder
import android.os.Bundle
import android.view.View
import app.ui.binding.FontItemBaseBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.detail.ThemeDetailReporter
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseActivity
import com.zalrara.controlcenter.tool.AppScope
import com.lorvotec.shortcut.common.utils.MmkvStore
import kotlinx.coroutines.launch

/**
 * 字体激励广告回调处理类
 */
class FontRewardAdCallback(
    private val activity: BaseActivity<*>,
    private val binding: FontItemBaseBinding,
    private val adapter: CoolFontAdapter,
    private val fontResource: CoolFontResource,
    private val holder: BaseViewHolder
) : AdListenerAdapter() {

    /**
     * This is set only by onAdRewarded. onAdClosed and onAdFailed read it to decide whether to
     * unlock the font.
     */
    private var rewarded = false

    override fun onAdLoaded2(adName: String) {
        super.onAdLoaded2(adName)
        // Nothing is shown once the activity is finishing.
        if (activity.isFinishing) return
        AdManager.showRewardAdForUnit(activity, adName)
    }

    override fun onAdRewarded(adName: String) {
        super.onAdRewarded(adName)
        rewarded = true

        // FB RWD tracking
        if (AnalyticsHolder.analytics != null &&
            !MmkvStore.getBoolean(FB_RWD_CACHE_KEY, false)
        ) {
            // The event is logged only while the stored flag is false, and the flag is then set.
            // This limits the log to the first reward for as long as the store keeps the flag.
            AnalyticsHolder.analytics?.logEvent(FB_RWD_CACHE_KEY)
            MmkvStore.putBoolean(FB_RWD_CACHE_KEY, true)
        }
    }

    override fun onAdClosed(adName: String) {
        super.onAdClosed(adName)
        if (activity.isFinishing) return
        // The flag is read before the row is refreshed, so resetState and the unlock decision see
        // the same value.
        val isRewarded = rewarded
        binding.statusText.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        // Setting -1 releases the single-row lock checked by FontItemClickListener, so another row
        // can be tapped.
        adapter.loadingPosition = -1
        if (isRewarded) {
            onRewarded()
        }
        resetState()
        // Notify listeners of the unlocked font
        AppScope.launch {
            adapter.unlockFlow.emit(fontResource)
        }
        AdManager.showUnlockReward(activity)
    }

    override fun onAdFailed(adName: String) {
        super.onAdFailed(adName)
        if (activity.isFinishing) return
        // The timeout notice is shown before the row state is restored.
        AdManager.showRewardTimeout()
        val isRewarded = rewarded
        binding.statusText.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        adapter.loadingPosition = -1
        if (isRewarded) {
            onRewarded()
        }
        resetState()
        // Notify listeners of the unlocked font
        AppScope.launch {
            adapter.unlockFlow.emit(fontResource)
        }
    }

    private fun resetState() {
        // The old pending position is kept so that both rows can be redrawn. For example, if the
        // old position is 2 and this row is 5, rows 5 and 2 are refreshed. If both are the same,
        // only one refresh happens.
        val originalPendingPosition = adapter.pendingPosition
        adapter.pendingPosition = holder.layoutPosition
        adapter.notifyItemChanged(holder.layoutPosition)
        if (originalPendingPosition != adapter.pendingPosition) {
            adapter.notifyItemChanged(originalPendingPosition)
        }
    }

    private fun onRewarded() {
        val bundle = Bundle().apply {
            putString("font_key", fontResource.key)
            putString("source", adapter.selectedFontKey)
        }
        ThemeDetailReporter.reportThemeName("unlock_ad_click", null, bundle)
        // UNLOCKED is 0. A font whose lock is null is left unchanged here.
        fontResource.lock?.type = UNLOCKED
        // The stored key is currentKeyword joined directly to the font key. For example, keyword
        // "new" and key "bold" give "newbold".
        MmkvStore.putBoolean(adapter.currentKeyword + fontResource.key, true)
    }

    companion object {
        private const val FB_RWD_CACHE_KEY = "fb_rwd_rewarded"
        private const val UNLOCKED = 0
    }
}
