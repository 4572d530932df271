/*
 * View model for rewarded-ad results and coin data, with its data loads run on the IO dispatcher.
 * showRewardedAd skips the ad for subscribers and reports a reward at once. Otherwise it shows the
 * reward ad with a listener that gets this view model, the activity and the view. setRewarded
 * hands results to emitRewarded inside viewModelScope.
 */
package viewmodel

import android.app.Activity
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.RewardRepository
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import repository.CoinRepository

class GemsWatchVideoViewModel : ViewModel() {

    internal val repository: CoinRepository

    /**
     * No replay or buffer: emit suspends until every collector takes the value, and a value
     * emitted with no collector is lost.
     */
    internal val gemsFlow = MutableSharedFlow<Boolean>()
    val gems = gemsFlow.asSharedFlow()

    var activityRef: WeakReference<Activity>? = null

    init {
        repository = RewardRepository.instance
    }

    /**
     * Runs loadCarouselLayout off the main thread and returns its result to the caller's
     * dispatcher.
     */
    suspend fun getData() = withContext(Dispatchers.IO) {
        loadCarouselLayout()
    }

    suspend fun getGems() = withContext(Dispatchers.IO) {
        countGems()
    }

    fun showRewardedAd(v: View?, activity: Activity) {
        if (SubscribeManager.isSubscribed()) {
            setRewarded(true)
            return
        }
        // Only a weak reference is kept in the field, so this view model does not hold the
        // activity after the call returns.
        activityRef = WeakReference(activity)
        val activity = activityRef?.get()
        if (activity != null) {
            // A non-null view is made visible before the ad is requested.
            v?.visibility = View.VISIBLE
            AdManager.showUnlockRewardWithListener(
                activity, GemsWatchVideoRewardAdListener(
                    this@GemsWatchVideoViewModel,
                    activity,
                    v
                )
            )
        }
    }

    fun setRewarded(isReward: Boolean) {
        // The launch lets non-suspending callers, such as the subscriber path above, report a
        // result.
        viewModelScope.launch {
            emitRewarded(isReward)
        }
    }
}
