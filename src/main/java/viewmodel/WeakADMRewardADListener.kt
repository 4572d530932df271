/*
 * Listener for the unlock reward ad started by GemsBackAdViewModel. It holds the activity weakly
 * and remembers whether a reward was earned, so that closing the ad emits a closed event. It logs
 * a one-time reward analytics event. On load or failure it emits unlock-false events, and after a
 * load it shows the ad on the main dispatcher.
 */
package viewmodel

import activity.GemsCenterActivity
import android.app.Activity
import analytics.AnalyticsHolder
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.utils.MmkvStore
import ads.AdListenerAdapter
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class WeakADMRewardADListener(
    activity: GemsCenterActivity,
    private val viewModel: GemsBackAdViewModel
) : AdListenerAdapter() {
    private var rewarded = false
    /**
     * Held weakly so a pending ad callback does not keep a destroyed activity alive; callbacks
     * that need it stop once it is gone.
     */
    private val activity = WeakReference<Activity>(activity)

    override fun onAdClosed(unitId: String) {
        super.onAdClosed(unitId)
        if (rewarded) {
            // Reset first, so a later close with no new reward emits nothing.
            rewarded = false
            viewModel.viewModelScope.launch { viewModel.emitRewardAdClosedEvent() }
        }
        // Runs whether or not a reward was earned.
        val mainActivity = ActivityTracker.getMainActivity() ?: return
        AdManager.showUnlockReward(mainActivity)
    }

    override fun onAdFailed(unitId: String) {
        super.onAdFailed(unitId)
        AdManager.showRewardTimeout()
        val activity = activity.get() ?: return
        viewModel.viewModelScope.launch { viewModel.emitUnlockEventFalseOnFailure() }
    }

    override fun onAdRewarded(unitId: String) {
        super.onAdRewarded(unitId)
        rewarded = true
        // The reward event is logged only once
        if (AnalyticsHolder.logger == null || MmkvStore.getBoolean("fb_rwd_rewarded", false)) return
        AnalyticsHolder.logger?.logEvent("fb_rwd_rewarded")
        MmkvStore.putBoolean("fb_rwd_rewarded", true)
    }

    override fun onAdLoaded2(unitId: String) {
        super.onAdLoaded2(unitId)
        val activity = activity.get() ?: return
        viewModel.viewModelScope.launch { viewModel.emitUnlockEventFalseOnLoaded() }
        viewModel.viewModelScope.launch(Dispatchers.Main) { showRewardAdAfterLoad(activity, unitId) }
    }
}
