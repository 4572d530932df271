/*
 * Turns a rewarded video ad's callbacks into a yes-or-no result on GemsWatchVideoViewModel.
 * onAdRewarded sets a flag that onAdClosed reads and clears, and failures report false. Every
 * callback hides the optional view v. Once an ad loads, showing it is handed to
 * showRewardAfterLoad in the view model's scope.
 */
package viewmodel

import android.app.Activity
import android.view.View
import analytics.AnalyticsHolder
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.utils.MmkvStore
import ads.AdListenerAdapter
import androidx.lifecycle.viewModelScope
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the activity weakly so a pending ad callback cannot keep a finished activity alive.
 */
class GemsWatchVideoRewardAdListener(
    private val viewModel: GemsWatchVideoViewModel,
    activity: Activity,
    private val v: View?
) : AdListenerAdapter() {

    private val activityRef = WeakReference(activity)

    private var isRewarded = false

    override fun onAdClosed(unitId: String) {
        super.onAdClosed(unitId)
        v?.visibility = View.GONE
        // The flag is read and cleared before reporting, so a later close without a new reward
        // reports false.
        val isReward = isRewarded
        if (isReward) {
            isRewarded = false
        }
        viewModel.setRewarded(isReward)
        // Uses the view model's activity reference, not this listener's. If it is cleared, the
        // result is still reported but nothing more is shown.
        AdManager.showUnlockReward(viewModel.activityRef?.get() ?: return)
    }

    override fun onAdFailed(unitId: String) {
        super.onAdFailed(unitId)
        // The timeout message is shown before false is reported.
        AdManager.showRewardTimeout()
        v?.visibility = View.GONE
        viewModel.setRewarded(false)
    }

    override fun onAdLoaded2(unitId: String) {
        super.onAdLoaded2(unitId)
        try {
            v?.visibility = View.GONE
            // If the activity is gone, nothing is shown and no result is reported from this
            // callback.
            val activity = activityRef.get() ?: return
            // Launched on Main in viewModelScope, so it is cancelled when the view model is
            // cleared.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                showRewardAfterLoad(activity, unitId)
            }
        } catch (e: Exception) {
            // An exception while hiding the view or launching counts as no reward.
            viewModel.setRewarded(false)
        }
    }

    override fun onAdRewarded(unitId: String) {
        super.onAdRewarded(unitId)
        // Consumed in onAdClosed2, so a reward counts only if earned before the ad closes.
        isRewarded = true
        // The Facebook rewarded event is logged only once per install.
        if (AnalyticsHolder.appEventsLogger == null || MmkvStore.getBoolean(
                "fb_rwd_rewarded",
                false
            )
        ) return
        AnalyticsHolder.appEventsLogger?.logEvent("fb_rwd_rewarded")
        // Stored after the event is logged; if logEvent throws, the flag stays unset.
        MmkvStore.putBoolean("fb_rwd_rewarded", true)
    }
}
