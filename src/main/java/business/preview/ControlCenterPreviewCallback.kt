/*
 * Routes preview-screen events to one of seven fixed behaviours, chosen by the index given at
 * construction, and casts the single untyped parameter to the type that behaviour expects. Index
 * 0, 1, 4, 5 and the fallback only update views on activity.binding. Index 2 hands the current
 * item to the detail screen and closes the preview. Index 3 logs ad-click events and shows a
 * rewarded unlock ad. Passing the wrong parameter type for an instance's index throws
 * ClassCastException.
 */
package business.preview

import androidx.core.view.isVisible

import androidx.work.impl.model.app
import androidx.work.impl.model.startActivitySafely
import android.content.Intent
import business.detail.ControlCenterDetailActivity
import business.detail.UnlockAdCallback
import com.google.android.play.core.appupdate.c_2
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.model.ThemeStatus
import com.tiktok.appevents.a_2
import analytics.AnalyticsLogger
import com.lorvotec.shortcut.common.widget.setErrorVisible
import com.lorvotec.shortcut.common.widget.setLoadingVisible
import tool.ControlCenterHelper

/**
 * An instance keeps one index for its lifetime, so every call on it must pass the same parameter
 * type.
 */
class ControlCenterPreviewCallback(
    val activity: ControlCenterPreviewActivity,
    val index: Int
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (index) {
            0 -> {
                val downloadProgress = param as Int
                val binding = activity.binding
                // Progress 42 shows as "42%"; whether the text is visible is decided by index 1,
                // not here.
                binding.tvDownload.text = "$downloadProgress%"
            }
            1 -> {
                val status = param as ThemeStatus
                val b = activity.binding
                // All three action views are hidden first, so after the status switch at most one
                // of ivGet, ivComplete and tvDownload is visible.
                b.ivBlur.isVisible = true
                b.ivPreview.isVisible = true
                b.tvDownload.isVisible = false
                b.ivGet.isVisible = false
                b.ivComplete.isVisible = false
                when (status) {
                    ThemeStatus.FREE, ThemeStatus.DOWNLOAD, ThemeStatus.REWARD_UNLOCK -> {
                        b.ivGet.isVisible = true
                    }
                    ThemeStatus.APPLY, ThemeStatus.APPLIED -> {
                        b.ivComplete.isVisible = true
                    }
                    ThemeStatus.DOWNLOADING -> {
                        b.tvDownload.isVisible = true
                    }
                }
            }
            2 -> {
                val unlocked = param as Boolean
                val key = activity.controlCenterItem?.key
                // With a null or empty key nothing happens: no event is logged and the preview
                // stays open.
                if (!key.isNullOrEmpty()) {
                    val bundle = activity.previewViewModel.buildEventBundle(null)
                    AnalyticsLogger.logLayoutEvent("control_center", "detailrs_show", bundle)
                    val tab = activity.tab
                    // free only when the item has a lock that is not locked
                    val free = activity.controlCenterItem?.lock?.isLock == false
                    // Falls back to 500 coins when the item, its lock or the lock's coin count is
                    // null.
                    val coinCount = activity.controlCenterItem?.lock?.coinCount ?: 500
                    val intent = Intent(activity, ControlCenterDetailActivity::class.java)
                    intent.putExtra("extra_control_center_detail_key", key)
                    intent.putExtra("extra_control_center_detail_free", free)
                    intent.putExtra("extra_control_center_coin_count", coinCount)
                    c_2.o(intent, tab)
                    intent.putExtra("extra_control_center_detail_tips", unlocked)
                    c_2.n(intent, activity.controlCenterItem?.content?.imageUrl)
                    startActivitySafely(activity, intent)
                    // The preview finishes only after the detail activity has been started, so it
                    // leaves the back stack.
                    activity.finish()
                }
            }
            3 -> {
                // The flag is set before the ad is shown, so further calls skip both the events
                // and the ad until hasReported is cleared again.
                if (!activity.hasReported) {
                    val bundle = activity.previewViewModel.buildEventBundle(null)
                    // A null component type is logged as the string "null".
                    bundle.putString("sub_type", activity.previewViewModel.localComponentData?.componentType.toString())
                    bundle.putString("config", ControlCenterHelper.describeUnlockConfig())
                    bundle.putString("click_source", "bigpreview")
                    AnalyticsLogger.logLayoutEvent("control_center", "ad_click", bundle)
                    // A separate bundle keeps the "source" key out of the ad_click event logged
                    // above.
                    val b = activity.previewViewModel.buildEventBundle(null)
                    b.putString("source", "control_center")
                    // Firebase analytics is created on first use
                    if (AnalyticsLogger.analytics == null) {
                        app
                        AnalyticsLogger.analytics = Firebase.analytics
                    }
                    AnalyticsLogger.analytics?.logEvent("unlock_ad_click", b)
                    activity.hasReported = true
                    AdManager.showUnlockRewardWithListener(
                        activity,
                        UnlockAdCallback(activity, 2)
                    )
                }
            }
            4 -> {
                val libraries = param as Boolean
                val b = activity.binding
                // The reward-ad tag is shown exactly when the parameter is true.
                b.ivRewardAdTag.isVisible = libraries
            }
            5 -> {
                val libraries = param as Boolean
                activity.binding.statusView.setLoadingVisible(libraries)
            }
            else -> {
                val visible = param as Boolean
                // Any index above 5 lands here and toggles the error view, while index 5 toggles
                // the loading view.
                activity.binding.statusView.setErrorVisible(visible)
            }
        }
    }
}
