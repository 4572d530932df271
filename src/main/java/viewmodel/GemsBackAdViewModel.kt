package viewmodel

import activity.GemsCenterActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class GemsBackAdViewModel : ViewModel() {
    /**
     * The mutable flows are internal, for the emit helpers of this package; other callers get
     * the read-only views below.
     */
    internal val rewardAdEvents = MutableSharedFlow<Unit>()

    val rewardAdState = rewardAdEvents.asSharedFlow()
    internal val unlockEvents = MutableSharedFlow<Boolean>()

    val unlockState = unlockEvents.asSharedFlow()

    fun loadRewardAd(activity: GemsCenterActivity) {
        // Nothing to load when the last unlock event was true
        val isStarted = unlockState.replayCache.lastOrNull() == true
        if (!isStarted) {
            // Subscribers only run the subscriber load; no ad listener is registered for them.
            if (SubscribeManager.isSubscribed()) {
                viewModelScope.launch { emitRewardAdEvent() }
                return
            }
            viewModelScope.launch { emitUnlockEventTrue() }
            // The listener keeps the activity only weakly, so the ad callback does not hold it.
            AdManager.showUnlockRewardWithListener(activity, WeakADMRewardADListener(activity, this))
        }
    }
}
