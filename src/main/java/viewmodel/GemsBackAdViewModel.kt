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
     * Mutable flows stay private; callers get read-only views below.
     */
    private val rewardAdEvents = MutableSharedFlow<Boolean>()

    val rewardAdState = rewardAdEvents.asSharedFlow()
    private val unlockEvents = MutableSharedFlow<Boolean>()

    val unlockState = unlockEvents.asSharedFlow()

    fun loadRewardAd(activity: GemsCenterActivity) {
        // Nothing to load when the last unlock event was true
        val isStarted = unlockState.replayCache.lastOrNull() == true
        if (!isStarted) {
            // Subscribers only run the subscriber load; no ad listener is registered for them.
            if (SubscribeManager.isSubscribed()) {
                viewModelScope.launch { loadRewardAdForSubscriber(this@GemsBackAdViewModel) }
                return
            }
            viewModelScope.launch { loadRewardAdForFreeUser(this@GemsBackAdViewModel) }
            // The listener keeps the activity only weakly, so the ad callback does not hold it.
            AdManager.showUnlockRewardWithListener(activity, WeakADMRewardADListener(activity, this))
        }
    }
}
