package business.detail

import androidx.core.view.isVisible

import android.view.View
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorvotec.shortcut.app.applist.viewmodel.AppListViewModel
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.faq.FaqActivity
import com.lorvotec.shortcut.app.icons.activity.DiyIconDetailActivity
import com.lorvotec.shortcut.app.icons.activity.IconDetailActivity
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.widget.StatusPageView
import analytics.AnalyticsLogger
import category.CategoryPopup
import app.ui.binding.ControlCenterBinding

/**
 * Click listener whose behaviour depends on [type]; [target] is the object
 * the chosen branch acts on.
 */
class ClickHandler(
    val target: Any,
    val type: Int,
) : View.OnClickListener {

    /**
     * The branch is picked by type, and target must be the class that branch casts to, or the cast
     * throws ClassCastException. Any other type is treated as a CategoryPopup. Types 3 to 7, 12
     * and 14 drove classes of the ad, Material and list libraries and a settings dialog that this
     * source does not have; no caller uses them, and they now fall to the CategoryPopup branch.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val _this = target as ControlCenterBatchUnlockDialog
                // With no activity the click is dropped before any event is logged.
                val it = _this.activity ?: return
                // Each event builds its own bundle and adds only its own keys.
                _this.buildLogBundle().also {
                    it.putString("click_source", "unlockall")
                    AnalyticsLogger.logLayoutEvent("control_center", "ad_click", it)
                }

                // theme_ad_click is logged only when tab contains "theme_page". That same check
                // picks the source sent with unlock_ad_click.
                val isFromThemePage = _this.tab.contains("theme_page")
                if (isFromThemePage) {
                    _this.buildLogBundle().also {
                        it.putString("sub_type", "control_center")
                        it.putString("click_source", "unlockall")
                        AnalyticsLogger.logEvent("theme_ad_click", it)
                    }
                }

                _this.buildLogBundle().also {
                    it.putString("source", if (isFromThemePage) "theme_control_center" else "control_center")
                    AnalyticsLogger.logEvent("unlock_ad_click", it)
                }

                (_this.binding as ControlCenterBinding).tvUnlock.visibility = View.INVISIBLE
                ((_this.binding as ControlCenterBinding).tvLoading).isVisible = true

                // Mode 0 ties the reward callbacks back to this dialog. tvUnlock is hidden and
                // tvLoading handed over before the ad is requested.
                AdManager.showUnlockRewardWithListener(it, RewardedAdListener(_this, it, 0))
            }
            1 -> {
                (target as BottomSheetController).apply {
                    // Only the expanded state collapses; every other state, including hidden or
                    // settling, expands.
                    if (state == BottomSheetBehavior.STATE_EXPANDED) {
                        collapse(true)
                    } else {
                        expand(true)
                    }
                }
            }
            2 -> {
                target as CategoryPopup
                // Any exception thrown by dismiss(true) is swallowed. Types 13, 15 and the fallback do
                // the same.
                runCatching { (target as CategoryPopup).dismiss(true) }
            }
            8 -> {
                (target as AppListViewModel).dialog?.dismiss()
            }
            9 -> {
                target as ThemeDetailActivity

                // The guide is closed first, then the back interstitial is requested while the
                // activity is still alive.
                if (target.iconFragment?.isGuideVisible() == true) {
                    target.iconFragment?.hideGuide()
                }

                RemoteConfigs.showInterAd(target, "theme_detail_back")
                target.finish()
            }
            10 -> (target as DiyIconDetailActivity).onBackPressed()
            11 -> (target as IconDetailActivity).onBackPressed()
            13 -> {
                target as CategoryPopup
                runCatching { (target as CategoryPopup).dismiss(true) }
            }
            15 -> {
                target as CategoryPopup
                runCatching { (target as CategoryPopup).dismiss(true) }
            }
            16 -> (target as FaqActivity).finish()
            // When retryListener is null the click does nothing.
            17 -> (target as StatusPageView).retryListener?.invoke()
            else -> {
                target as CategoryPopup
                runCatching { (target as CategoryPopup).dismiss(true) }
            }
        }
    }
}
