/*
 * Handles three buttons of the theme preview popup, chosen by kind: 0 closes it; 1 logs a click
 * and either shows a screen-sized popup or starts the preview activity; any other kind shows an
 * interstitial before closing. The popup is stored in AppHelper.dialog, so the helper holds only
 * the latest one.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.AnalyticsLogger
import app.ui.PopupBuilder
import app.util.AppHelper
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.utils.SystemUtils

class ClickListener(private val fragment: ThemePreviewFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val f = fragment
        when (kind) {
            0 -> f.dismissSafely()
            1 -> {
                val bundle = Bundle()
                val theme = f.theme
                // A null theme puts a null name into the bundle rather than leaving the key out.
                bundle.putString("name", theme?.themeName)
                AnalyticsLogger.logLayoutEvent("theme_previewpop_btn", "click", bundle)
                val activity = f.activity
                // Without an attached activity the click only logs the event.
                if (activity != null) {
                    val shouldShow = AppHelper.shouldShowThemeInterstitial()

                    if (shouldShow) {
                        val context = f.requireActivity()
                        // An already showing dialog ends the click with nothing new shown, so two
                        // popups never stack.
                        if (AppHelper.isDialogShowing()) return

                        val inflater = com.google.common.reflect.g.e(
                            LayoutInflater.from(context)
                        )
                        val builder = PopupBuilder(context)
                        builder.setContentView(inflater.a as ConstraintLayout)
                        builder.fullscreen = false
                        builder.cancelable = false
                        builder.style = R.style.Dialog
                        builder.width = SystemUtils.screenWidth
                        builder.height = SystemUtils.getScreenHeight()
                        val dialog = builder.create()
                        AppHelper.dialog = dialog
                        // The show listener is attached before show() so it runs when this dialog
                        // appears.
                        dialog.setOnShowListener(
                            ThemeDialogShowListener(
                                context,
                                f, 1
                            )
                        )
                        AppHelper.dialog?.show()
                    } else f.startPreviewActivity()
                }
            }

            else -> {
                val activity = f.requireActivity()
                // The ad is requested before dismissing, while requireActivity still finds the
                // activity.
                RemoteConfigs.showInterAd(activity, "theme_previewpop_close")
                f.dismissSafely()
            }
        }
    }
}
