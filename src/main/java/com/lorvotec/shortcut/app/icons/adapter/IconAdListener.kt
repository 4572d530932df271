/*
 * Drives a rewarded-ad unlock for one icon row. Loading shows the ad, and the reward callback only
 * records a flag. Closing or failing then resets the row's loading views and clears the adapter's
 * pending position to -1. If the flag was set by then, they also mark the item unlocked, redraw
 * its row and store the unlock through the adapter's view model. The unlock therefore depends on
 * onAdRewarded running before onAdClosed or onAdFailed. The reward flag, item, holder and binding
 * belong to this one listener and are read across those callbacks.
 */
package com.lorvotec.shortcut.app.icons.adapter

import androidx.work.impl.model.isActivityGone
import ads.AdListenerAdapter
import analytics.AnalyticsHolder
import analytics.AnalyticsLogger
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.icons.viewmodel.ChangeIconViewModel
import com.lorvotec.shortcut.app.vip.VipFloatDialogs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.utils.MmkvStore
import app.ui.binding.ChangeIconItemBinding
import app.ui.binding.DiyIconItemBinding
import kotlinx.coroutines.launch
import com.lorvotec.shortcut.app.icons.model.IconData

// Rewarded ad callbacks for unlocking an icon; type 0 is the regular icon list, any other type is the DIY list.
class IconAdListener(
    private val activity: BaseActivity<*>,
    private val viewModel: ChangeIconViewModel,
    private val binding: ViewDataBinding,
    private val adapter: BaseQuickAdapter<*, *>,
    private val item: IconData,
    private val holder: BaseViewHolder,
    private val type: Int
) : AdListenerAdapter() {

    /**
     * Only onAdRewarded sets this. The close and fail callbacks copy it once into isRewarded before
     * acting on it.
     */
    private var rewarded = false

    /**
     * Every branch checks isActivityGone before touching views. When the activity is gone it
     * returns early, which also skips showUnlockReward.
     */
    override fun onAdClosed(unitId: String) {
        when (type) {
            0 -> {
                super.onAdClosed(unitId)
                if (activity.isActivityGone()) return
                val isRewarded = rewarded
                val iconBinding = binding as ChangeIconItemBinding
                iconBinding.lvLoading.visibility = View.VISIBLE
                iconBinding.tvUnlock.visibility = View.GONE
                val changeIconAdapter = adapter as ChangeIconAdapter
                // Setting -1 clears the adapter's pending unlock position whether or not a reward
                // arrived, so a closed ad never leaves a row pending.
                changeIconAdapter.unlockPosition = -1
                if (isRewarded) {
                    item.isUnlocked = true
                    // layoutPosition is the row's current place in the list, so the redraw picks
                    // up isUnlocked = true even if rows moved since binding.
                    changeIconAdapter.notifyItemChanged(holder.layoutPosition)
                    // The unlock is stored through the adapter's view model under the item's id.
                    changeIconAdapter.viewModel?.let {
                        // A null id is stored as an empty-string key rather than being skipped.
                        it.setIconUnlocked(item.id ?: "")
                    }
                }
                // The dismiss event is sent both with and without a reward, carrying isRewarded.
                // It runs in the view model's scope, so nothing is emitted when the adapter has no
                // view model.
                changeIconAdapter.viewModel?.let {
                    it.viewModelScope.launch {
                        changeIconAdapter.emitDismiss(isRewarded, item)
                    }
                }
                // The reward prompt is shown on every close that passes the activity check,
                // rewarded or not.
                AdManager.showUnlockReward(activity)
            }
            else -> {
                super.onAdClosed(unitId)
                if (activity.isActivityGone()) return
                val isRewarded = rewarded
                val diyIconItemBinding = binding as DiyIconItemBinding
                diyIconItemBinding.loadingView.visibility = View.VISIBLE
                diyIconItemBinding.contentView.visibility = View.GONE
                val diyIconAdapter = adapter as DiyChangeIconAdapter
                // The DIY list tracks its pending row in tipPosition, and -1 clears it the same
                // way as unlockPosition does in the regular list.
                diyIconAdapter.tipPosition = -1
                if (isRewarded) {
                    // The analytics event with unlock_type "rwd" is logged only when the reward
                    // was granted.
                    AnalyticsLogger.logLayoutEvent("diy_detail_page", "unlock", Bundle().apply {
                        putString("unlock_type", "rwd")
                    })
                    item.isUnlocked = true
                    diyIconAdapter.notifyItemChanged(holder.layoutPosition)
                    diyIconAdapter.viewModel?.let {
                        // DIY unlocks are stored under one fixed key instead of the item's id, so
                        // the stored state is shared by every DIY item.
                        it.setIconUnlocked("diy_icon")
                    }
                    diyIconAdapter.viewModel?.let {
                        it.viewModelScope.launch {
                            // The DIY list emits only inside the rewarded branch, so isRewarded is
                            // always true here. A close without a reward sends no event, unlike
                            // the regular list.
                            diyIconAdapter.emitCheckedIcon(item, diyIconItemBinding, isRewarded)
                        }
                    }
                }
                AdManager.showUnlockReward(activity)
            }
        }
    }

    /**
     * This mirrors onAdClosed, with two differences: a timeout message is shown first and
     * showUnlockReward is not called. A reward that arrived before the failure still unlocks the
     * item.
     */
    override fun onAdFailed(adUnitId: String) {
        when (type) {
            0 -> {
                super.onAdFailed(adUnitId)
                if (activity.isActivityGone()) return
                AdManager.showRewardTimeout()
                val isRewarded = rewarded
                val iconBinding = binding as ChangeIconItemBinding
                iconBinding.lvLoading.visibility = View.VISIBLE
                iconBinding.tvUnlock.visibility = View.GONE
                val changeIconAdapter = adapter as ChangeIconAdapter
                changeIconAdapter.unlockPosition = -1
                if (isRewarded) {
                    item.isUnlocked = true
                    changeIconAdapter.notifyItemChanged(holder.layoutPosition)
                    changeIconAdapter.viewModel?.let {
                        it.setIconUnlocked(item.id ?: "")
                    }
                }
                changeIconAdapter.viewModel?.let {
                    it.viewModelScope.launch {
                        changeIconAdapter.emitDismiss(isRewarded, item)
                    }
                }
            }
            else -> {
                super.onAdFailed(adUnitId)
                if (activity.isActivityGone()) return
                AdManager.showRewardTimeout()
                val isRewarded = rewarded
                val diyIconItemBinding = binding as DiyIconItemBinding
                diyIconItemBinding.loadingView.visibility = View.VISIBLE
                diyIconItemBinding.contentView.visibility = View.GONE
                val diyIconAdapter = adapter as DiyChangeIconAdapter
                diyIconAdapter.tipPosition = -1
                if (isRewarded) {
                    AnalyticsLogger.logLayoutEvent("diy_detail_page", "unlock", Bundle().apply {
                        putString("unlock_type", "rwd")
                    })
                    item.isUnlocked = true
                    diyIconAdapter.notifyItemChanged(holder.layoutPosition)
                    diyIconAdapter.viewModel?.let {
                        it.setIconUnlocked("diy_icon")
                    }
                    diyIconAdapter.viewModel?.let {
                        it.viewModelScope.launch {
                            diyIconAdapter.emitCheckedIcon(item, diyIconItemBinding, isRewarded)
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts an icon source for the VIP dialogs, then shows the ad. When the host is
     * ThemeDetailActivity, it shows the ad only if the pager is on its icon page.
     */
    override fun onAdLoaded2(adUnitId: String) {
        when (type) {
            0 -> {
                super.onAdLoaded2(adUnitId)
                if (activity.isActivityGone()) return
                VipFloatDialogs.countSource(VipFloatDialogs.sourceIcon)
                // fragment is checked by type. Any host other than ThemeDetailActivity shows the
                // ad at once.
                when (viewModel.fragment) {
                    is ThemeDetailActivity -> {
                        val detailActivity = viewModel.fragment as ThemeDetailActivity
                        // Only show the ad while the icon page is the one on screen.
                        if (detailActivity.binding.viewPager.currentItem == detailActivity.iconIndex) {
                            AdManager.showRewardAdForUnit(activity, adUnitId)
                        } else {
                            // The ad is dropped without showing, so the row is reset just as after
                            // a close with no reward. Regular rows also get a dismiss with false.
                            val iconBinding = binding as ChangeIconItemBinding
                            iconBinding.lvLoading.visibility = View.VISIBLE
                            iconBinding.tvUnlock.visibility = View.GONE
                            val changeIconAdapter = adapter as ChangeIconAdapter
                            changeIconAdapter.unlockPosition = -1
                            changeIconAdapter.viewModel?.let {
                                it.viewModelScope.launch {
                                    changeIconAdapter.emitDismiss(false, item)
                                }
                            }
                        }
                    }
                    else -> AdManager.showRewardAdForUnit(activity, adUnitId)
                }
            }
            else -> {
                super.onAdLoaded2(adUnitId)
                if (activity.isActivityGone()) return
                VipFloatDialogs.countSource(VipFloatDialogs.sourceIcon)
                when (viewModel.fragment) {
                    is ThemeDetailActivity -> {
                        val detailActivity = viewModel.fragment as ThemeDetailActivity
                        // Only show the ad while the icon page is the one on screen.
                        if (detailActivity.binding.viewPager.currentItem == detailActivity.iconIndex) {
                            AdManager.showRewardAdForUnit(activity, adUnitId)
                        } else {
                            val diyIconItemBinding = binding as DiyIconItemBinding
                            diyIconItemBinding.loadingView.visibility = View.VISIBLE
                            diyIconItemBinding.contentView.visibility = View.GONE
                            val diyIconAdapter = adapter as DiyChangeIconAdapter
                            // Unlike the regular list, the DIY branch only resets the row here and
                            // emits nothing.
                            diyIconAdapter.tipPosition = -1
                        }
                    }
                    else -> AdManager.showRewardAdForUnit(activity, adUnitId)
                }
            }
        }
    }

    /**
     * Both branches act the same way: they set the flag that the close and fail handlers read,
     * then log the event once.
     */
    override fun onAdRewarded(unitId: String) {
        when (type) {
            0 -> {
                super.onAdRewarded(unitId)
                rewarded = true
                // The event fires only when an analytics instance is held and the stored
                // "fb_rwd_rewarded" value reads false. Otherwise the block is skipped entirely.
                if (AnalyticsHolder.analytics != null && MmkvStore.getBoolean("fb_rwd_rewarded", false).not()) {
                    AnalyticsHolder.analytics?.logEvent("fb_rwd_rewarded")
                    MmkvStore.getBooleanOrFalse("fb_rwd_rewarded", true)
                }
            }
            else -> {
                super.onAdRewarded(unitId)
                rewarded = true
                if (AnalyticsHolder.analytics != null && MmkvStore.getBoolean("fb_rwd_rewarded", false).not()) {
                    AnalyticsHolder.analytics?.logEvent("fb_rwd_rewarded")
                    MmkvStore.getBooleanOrFalse("fb_rwd_rewarded", true)
                }
            }
        }
    }
}
