/*
 * Dispatches nine UI callbacks for the theme control center page and the control centers pager,
 * picking one by caseId. Cases 0 to 7 cast target to ThemeControlCenterFragment, and any other
 * caseId casts it to ControlCentersFragment. The argument p1 means something different in each
 * case: a Boolean for 1, 6 and 7, a ThemeStatus for 3, a nullable Int for 4 and an Int for the
 * default case, while 0, 2 and 5 ignore it. Case 3 decides which status view is visible, and case
 * 5 reads that visibility back to choose its action, so case 5 depends on case 3 having run.
 */
package business.fragment

import androidx.core.view.isVisible

import androidx.work.impl.model.startActivitySafelyFromFragment
import android.os.Bundle
import android.view.View
import app.ui.binding.FragmentControlCentersBinding
import app.ui.binding.FragmentThemeControlCenterBinding
import app.ui.binding.ThemeDetailBinding
import business.detail.UnlockAdCallback
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseFragment
import com.lorvotec.shortcut.common.model.ThemeStatus
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import analytics.AnalyticsLogger
import navigation.AppContainer
import tool.ControlCenterHelper

/**
 * Callbacks shared by the control center fragments; [caseId] selects which one runs.
 */
@Suppress("UNCHECKED_CAST")
class ControlCenterCallback(
    val target: BaseFragment<*>,
    val caseId: Int,
) : Function1<Any?, Unit> {
    /**
     * Each case casts p1 without checking it first, so a mismatched or null argument throws at the
     * cast rather than being ignored.
     */
    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> {
                val fragment = target as ThemeControlCenterFragment
                // Case 0 returns silently when the host is not a ThemeDetailActivity or has no
                // control center item.
                val activity = fragment.activity as? ThemeDetailActivity ?: return
                if (activity.controlCenterItem == null) return
                val binding = activity.binding
                // Acts only when the pager is showing the control center page; for example, with
                // controlCenterIndex 2 and currentItem 0, nothing is logged and no ad is shown.
                if (binding.viewPager.currentItem != activity.controlCenterIndex) return
                // Once rewardAdClicked is set further down, later clicks stop here, so each reward
                // ad is requested at most once while the flag stays true.
                if (fragment.rewardAdClicked || com.bumptech.glide.d_2.p0(fragment)) return
                val bundle = fragment.previewViewModel.createAnalyticsBundle(null)
                // When componentType is null, toString on the nullable value stores the literal
                // text "null" rather than omitting the key.
                bundle.putString("sub_type", fragment.previewViewModel.lockedComponent?.componentType.toString())
                bundle.putString("click_source", "themepreview")
                AnalyticsLogger.logLayoutEvent("control_center", "ad_click", bundle)
                // theme_ad click with sub_type="control_center"
                val themeActivity = fragment.activity as ThemeDetailActivity
                val tb = Bundle()
                tb.putString("name", themeActivity.currentTheme?.themeName)
                tb.putString("sub_type", "control_center")
                tb.putString("click_source", "themepreview")
                AnalyticsLogger.logLayoutEvent("theme_ad", "click", tb)
                val bundle2 = fragment.previewViewModel.createAnalyticsBundle(null)
                bundle2.putString("source", "theme_control_center")
                AnalyticsLogger.logEvent("unlock_ad_click", bundle2)
                // The flag is set before the ad is shown, so a second click that arrives while the
                // ad is loading is already blocked.
                fragment.rewardAdClicked = true
                AdManager.showUnlockRewardWithListener(fragment.requireActivity(),
                    UnlockAdCallback(fragment, 1))
            }
            1 -> {
                // Case 1 shows the reward ad tag for true and hides it for false.
                val show = p1 as Boolean
                val fragment = target as ThemeControlCenterFragment
                val binding = fragment.binding as FragmentThemeControlCenterBinding
                if (show) {
                    binding.slRewardAdTag.isVisible = true
                } else {
                    binding.slRewardAdTag.isVisible = false
                }
            }
            2 -> {
                val fragment = target as ThemeControlCenterFragment
                // With no fragment manager the unlock dialog is not shown, but the show event below
                // is still logged.
                val fm = fragment.fragmentManager
                if (fm != null) {
                    androidx.work.AppUtils.showThemeUnlockDialog(
                        fm,
                        "control_center",
                        fragment.position,
                        "theme",
                        "theme_control_center",
                        fragment.theme.themeName
                    )
                }
                // This event is logged whether or not the dialog above was shown.
                if (fragment.activity is ThemeDetailActivity) {
                    val activity = fragment.activity as ThemeDetailActivity
                    val themeDetailActivity = activity
                    val b = Bundle()
                    b.putString("name", themeDetailActivity.currentTheme?.themeName)
                    b.putString("sub_type", "control_center")
                    AnalyticsLogger.logLayoutEvent("theme_unlockpage", "show", b)
                }
            }
            3 -> {
                val status = p1 as ThemeStatus
                val fragment = target as ThemeControlCenterFragment
                val binding = fragment.binding as FragmentThemeControlCenterBinding
                // Case 3 hides all three status views first, then each listed status turns exactly
                // one of them back on, so at most one is visible afterwards.
                binding.tvDownload.isVisible = false
                binding.ivGet.isVisible = false
                binding.ivComplete.isVisible = false
                when (status) {
                    ThemeStatus.FREE -> binding.ivGet.isVisible = true
                    ThemeStatus.DOWNLOAD -> binding.ivGet.isVisible = true
                    ThemeStatus.DOWNLOADING -> binding.tvDownload.isVisible = true
                    ThemeStatus.APPLY -> binding.ivComplete.isVisible = true
                    ThemeStatus.APPLIED -> binding.ivComplete.isVisible = true
                    ThemeStatus.REWARD_UNLOCK -> binding.ivGet.isVisible = true
                }
            }
            4 -> {
                // A null progress renders as "null%" because the string template does not skip
                // null.
                val progress = p1 as Int?
                val fragment = target as ThemeControlCenterFragment
                (fragment.binding as FragmentThemeControlCenterBinding).tvDownload.text = "$progress%"
            }
            5 -> {
                val fragment = target as ThemeControlCenterFragment
                val binding = fragment.binding as FragmentThemeControlCenterBinding
                // Both checks fail while tvDownload is the visible view (DOWNLOADING), so a click
                // during a download does nothing.
                if (binding.ivGet.visibility == View.VISIBLE) {
                    val bundle = fragment.previewViewModel.createAnalyticsBundle("Download")
                    AnalyticsLogger.logLayoutEvent("control_center", "download_click", bundle)
                    fragment.previewViewModel.cacheComponents()
                } else if (binding.ivComplete.visibility == View.VISIBLE) {
                    val bundle = fragment.previewViewModel.createAnalyticsBundle("Enable")
                    AnalyticsLogger.logLayoutEvent("control_center", "download_click", bundle)
                    fragment.previewViewModel.openDetailPage()
                }
            }
            6 -> {
                // Case 6 passes replaceDefault unchanged into the detail intent.
                val replaceDefault = p1 as Boolean
                val fragment = target as ThemeControlCenterFragment
                if (com.bumptech.glide.d_2.p0(fragment)) return
                val activity = fragment.activity as? ThemeDetailActivity ?: return
                activity.controlCenterItem ?: return
                val binding = activity.binding
                // The same pager-page check as case 0, so the detail page only opens from the
                // visible control center page.
                if (binding.viewPager.currentItem != activity.controlCenterIndex) return
                val item = fragment.controlCenterItem
                val key = item.key ?: return
                if (key.isEmpty()) return
                // Subscribers have the key marked unlocked before the detail page launches, so
                // that page can read it as unlocked.
                if (SubscribeManager.isSubscribed()) {
                    ControlCenterHelper.markThemeUnlocked(key)
                }
                val bundle = fragment.previewViewModel.createAnalyticsBundle(null)
                AnalyticsLogger.logLayoutEvent("control_center", "detailrs_show", bundle)
                val detailIntent = AppContainer.buildControlCenterIntent(
                    fragment.requireActivity(),
                    key,
                    fragment.sourceId,
                    fragment.controlCenterItem.lock?.isLock?.not() == true,
                    fragment.controlCenterItem.lock?.coinCount ?: 500,
                    replaceDefault
                )
                com.google.android.play.core.appupdate.c_2.n(
                    detailIntent,
                    fragment.controlCenterItem.content?.imageUrl
                )
                startActivitySafelyFromFragment(fragment, detailIntent)
            }
            7 -> {
                val unlockState = p1 as Boolean
                // Case 7 reacts only to false and ignores true.
                if (!unlockState) {
                    val fragment = target as ThemeControlCenterFragment
                    // The unlock state is re-read from the helper using the selected item's key
                    // before updateLockedState and refreshViews redraw with it.
                    fragment.unlockState = ControlCenterHelper.isThemeUnlocked(
                        fragment.previewViewModel.selectedItem?.key
                    )
                    fragment.updateLockedState(true)
                    fragment.refreshViews()
                }
            }
            else -> {
                val policy = target as ControlCentersFragment
                val index = p1 as Int
                try {
                    // skipFirstSelection is cleared before the page change, and any Throwable is
                    // swallowed, so a failed setCurrentItem leaves the flag cleared without any
                    // error.
                    policy.skipFirstSelection = false
                    val controlCentersBinding = policy.binding as FragmentControlCentersBinding
                    controlCentersBinding.viewPager.setCurrentItem(index)
                } catch (_: Throwable) {
                }
            }
        }
    }
}
