/*
 * Swaps the reward popup for the watch-video popup. It drops the cached reward dialog and reads
 * the gem count. It then computes the shared reward threshold in RewardRepository if that is still
 * unset, raises the repository's ad counter up to its cap and adds coins. Finally it shows the
 * cached video dialog, or refreshes it if it is already open. Dismissing the video dialog resets
 * the ad counter to zero and opens the VIP float dialog.
 */
package activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import analytics.AnalyticsLogger
import app.ui.PopupBuilder
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.vip.VipFloatDialogs
import com.lorvotec.shortcut.common.utils.SystemUtils
import remoteconfig.RemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import repository.RewardRepository

/**
 * Dismisses the reward dialog, fetches the gem count, updates the repository's ad counter
 * and then populates and shows the watch-video dialog.
 */
class GemsWatchVideoDialogCoroutine(private val activity: GemsCenterActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Clearing the field makes the reward flow rebuild its popup on its next run.
        activity.rewardDialog?.dismiss()
        activity.rewardDialog = null
        // Awaited at once, so nothing below runs until the count is known.
        val adCounter = scope.async { activity.viewModel.getGems() }.await()
        val repository = RewardRepository.instance
        // A value of -1 means the threshold has not been computed yet. It is then set once from
        // the remote "task_ad" value (default 50) plus ten per maxCount, e.g. maxCount 3 gives 50
        // + 30 = 80.
        if (repository.rewardThreshold == -1) {
            repository.rewardThreshold =
                Integer.parseInt(RemoteConfig.getString("task_ad", "50")) +
                    (repository.maxCount * 10)
        }
        val threshold = repository.rewardThreshold
        // With threshold 80, a count of 70 gives a reward of 80, and a count of 80 also gives 80,
        // which also hides the gem icon below.
        val reward = if (adCounter == threshold) adCounter else adCounter + 10
        val counterRepository = RewardRepository.instance
        val counter = counterRepository.adCounter.value
        // The counter is incremented only while below maxCount, so it stops at maxCount.
        if (counter.get() < counterRepository.maxCount) {
            counter.incrementAndGet()
        }
        RewardRepository.instance.addCoins(adCounter)
        if (activity.videoDialog == null) {
            activity.videoDialog = PopupBuilder(activity).apply {
                fullscreen = false
                cancelable = true
                setContentView(R.layout.dialog_gems_video)
                style = R.style.Dialog
                width = SystemUtils.screenWidth
                height = SystemUtils.getScreenHeight()
                setClickListener(R.id.btnClick) {
                    activity.hideCurrentDialog()
                    activity.viewModel.showRewardedAd(null, activity)
                    AnalyticsLogger.logItemEvent("task_adpop", "ok")
                }
                setClickListener(R.id.ivClose) {
                    activity.closeDialogs()
                }
            }.create()
        }
        (activity.videoDialog?.getView(R.id.ivGems) as ImageView?)?.visibility =
            if (adCounter == threshold) View.GONE else View.VISIBLE
        activity.updateDialogViews(
            adCounter,
            reward,
            activity.videoDialog?.getView(R.id.tvTitle) as TextView?,
            activity.videoDialog?.getView(R.id.content) as TextView?
        )
        // An already visible dialog is only refreshed, so the dismiss listener and the show event
        // are not repeated.
        if (activity.videoDialog?.isShowing == true) {
            activity.refreshDialog()
            return
        }
        activity.videoDialog?.setOnDismissListener {
            RewardRepository.instance.adCounter.value.set(0)
            AnalyticsLogger.logItemEvent("task_adpop", "close")
            VipFloatDialogs.show(activity, VipFloatDialogs.sourceGems)
        }
        AnalyticsLogger.logItemEvent("task_adpop", "show")
        activity.videoDialog?.show()
    }
}
