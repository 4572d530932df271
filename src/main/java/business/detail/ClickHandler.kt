package business.detail

import androidx.work.impl.model.app
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.j3_2
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.datepicker.v_2
import com.google.android.material.textfield.b_2
import com.google.android.material.textfield.d_2
import com.google.android.material.textfield.j_2
import com.google.android.material.textfield.s_2
import com.lorvotec.shortcut.app.applist.viewmodel.AppListViewModel
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.faq.FaqActivity
import com.lorvotec.shortcut.app.icons.activity.DiyIconDetailActivity
import com.lorvotec.shortcut.app.icons.activity.IconDetailActivity
import com.lorvotec.shortcut.app.setting.ImagePickerHelper
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.widget.StatusPageView
import com.tiktok.appevents.a_2
import analytics.AnalyticsLogger
import category.CategoryPopup
import app.ui.binding.ControlCenterBinding
import loadmore.LoadMoreHelper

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
     * throws ClassCastException. Any type outside 0 to 17 is treated as a CategoryPopup.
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
                a_2.O((_this.binding as ControlCenterBinding).tvLoading)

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
                // Any exception thrown by e(true) is swallowed. Types 13, 15 and the fallback do
                // the same.
                runCatching { target.e(true) }
            }
            3 -> MaxNativeAdView.b(target as MaxNativeAd, view)
            4 -> {
                target as v_2
                target.A.setEnabled(target.d().isSelectionComplete)
                target.y.toggle()
                // n flips between 0 and 1; any value other than 1 becomes 1.
                target.n = if (target.n == 1) 0 else 1
                target.h(target.y)
                target.g()
            }
            5 -> {
                target as d_2
                val editText = target.i
                if (editText != null) {
                    editText.text?.clear()
                    target.q()
                }
            }
            6 -> {
                (target as j_2).u()
            }
            7 -> {
                target as s_2
                // With no f there is nothing to toggle, so the branch returns without calling q().
                // The end offset is saved because swapping the transformation method can move the
                // cursor, so it is put back afterwards.
                val end = target.f?.selectionEnd ?: return
                if (target.f?.transformationMethod is PasswordTransformationMethod) {
                    target.f?.transformationMethod = null
                } else {
                    target.f?.transformationMethod = PasswordTransformationMethod.getInstance()
                }

                // A selection end of -1 means there is no cursor, so there is nothing to restore.
                if (end >= 0) {
                    target.f?.setSelection(end)
                }

                target.q()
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
            12 -> {
                target as j3_2
                // Nothing happens unless d is selected. If c is not selected, the user is asked to
                // agree and the dialog stays open. Otherwise success is shown and the pending
                // dialog is dismissed.
                if ((target.d as TextView).isSelected) {
                    AnalyticsLogger.logItemEvent("upload_button", "click")
                    if (!(target.c as AppCompatCheckBox).isSelected) {
                        try {
                            Toast.makeText(
                                app,
                                R.string.upload_privacy_policy_agree,
                                Toast.LENGTH_SHORT,
                            ).show()
                        } catch (e: Exception) {
                            // a failed toast is ignored
                        }
                    } else {
                        try {
                            Toast.makeText(
                                app,
                                R.string.upload_successfully,
                                Toast.LENGTH_SHORT,
                            ).show()
                        } catch (e: Exception) {
                            // a failed toast is ignored
                        }
                        ImagePickerHelper.pendingDialog?.dismiss()
                    }
                }
            }
            13 -> {
                target as CategoryPopup
                runCatching { target.e(true) }
            }
            14 -> {
                target as LoadMoreHelper
                val currentStatus = target.status
                val adapter = target.adapter
                // A retry starts only from Fail or Complete; a click in any other status does
                // nothing. Status is set to Loading before notifyItemChanged so the row redraws in
                // its loading state.
                if (currentStatus == LoadMoreStatus.Fail) {
                    if (currentStatus != LoadMoreStatus.Loading) {
                        target.status = LoadMoreStatus.Loading
                        adapter.notifyItemChanged(target.loadMorePosition())
                        target.status = LoadMoreStatus.Loading
                        // When o is null the load callback runs at once. Otherwise the work is
                        // posted to o, and the callback is not called here.
                        if (adapter.o?.post(b_2(target, 19)) == null) {
                            target.callback?.onLoadMore()
                        }
                    }
                } else if (currentStatus == LoadMoreStatus.Complete) {
                    if (currentStatus != LoadMoreStatus.Loading) {
                        target.status = LoadMoreStatus.Loading
                        adapter.notifyItemChanged(target.loadMorePosition())
                        target.status = LoadMoreStatus.Loading
                        if (adapter.o?.post(b_2(target, 19)) == null) {
                            target.callback?.onLoadMore()
                        }
                    }
                }
            }
            15 -> {
                target as CategoryPopup
                runCatching { target.e(true) }
            }
            16 -> (target as FaqActivity).finish()
            // When retryListener is null the click does nothing.
            17 -> (target as StatusPageView).retryListener?.invoke()
            else -> {
                target as CategoryPopup
                runCatching { target.e(true) }
            }
        }
    }
}
