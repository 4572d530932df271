/*
 * Runs as a suspend block against GemsCenterActivity. It reads the gem count from the activity's
 * view model, builds the reward popup and caches it on the activity, fills the popup's title and
 * content views, then logs a show event and displays it. Its confirm button hides the dialog and
 * requests a rewarded ad, and its close icon closes the dialogs.
 */
package activity

import android.widget.TextView
import analytics.AnalyticsLogger
import app.ui.PopupBuilder
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.utils.SystemUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the current gem count, then populates and shows the reward dialog.
 */
class GemsRewardDialogCoroutine(private val activity: GemsCenterActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val adCounter = activity.viewModel.getGems()
        // The popup is built only when none is cached, so later runs reuse it and attach no new
        // click listeners.
        if (activity.rewardDialog == null) {
            activity.rewardDialog = PopupBuilder(activity).apply {
                fullscreen = false
                cancelable = true
                setContentView(R.layout.dialog_gems_reward)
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
        // The count goes in as both values here, while the watch-video flow passes a separately
        // computed reward as the second value.
        activity.updateDialogViews(
            adCounter,
            adCounter,
            activity.rewardDialog?.getView(R.id.tvTitle) as TextView?,
            activity.rewardDialog?.getView(R.id.content) as TextView?
        )
        // Set on every run, replacing any earlier dismiss listener.
        activity.rewardDialog?.setOnDismissListener {
            AnalyticsLogger.logItemEvent("task_adpop", "close")
        }
        AnalyticsLogger.logItemEvent("task_adpop", "show")
        activity.rewardDialog?.show()
    }
}
