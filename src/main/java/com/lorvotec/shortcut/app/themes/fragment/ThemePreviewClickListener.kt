/*
 * Click handler for the ThemeLibraryPreviewFragment dialog, where mode chooses the action. Mode 0
 * closes the dialog, 1 is the main button, and any other value shows the theme_previewpop_close
 * interstitial before closing. The main button logs the theme name, then either starts the preview
 * activity or, when AppHelper says a theme interstitial is due, builds a popup whose show listener
 * carries on the flow.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import analytics.AnalyticsLogger
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.PopupBuilder
import app.util.AppHelper
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.common.reflect.g
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.utils.SystemUtils

class ThemePreviewClickListener(
    val previewFragment: ThemeLibraryPreviewFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = previewFragment
        when (mode) {
            0 -> {
                fragment.dismissSafely()
                return
            }

            1 -> {
                val bundle = Bundle()
                bundle.putString("name", fragment.theme?.themeName)
                AnalyticsLogger.logLayoutEvent("theme_previewpop_btn", "click", bundle)

                // Without an attached activity the click is only logged.
                if (fragment.activity != null) {
                    if (AppHelper.shouldShowThemeInterstitial()) {
                        val activity = fragment.requireActivity()
                        // If another dialog is already showing, this click does nothing further:
                        // no popup and no preview activity.
                        if (!AppHelper.isDialogShowing()) {
                            val viewBinding =
                                g.e(LayoutInflater.from(activity))
                            val popupBuilder = PopupBuilder(activity)
                            popupBuilder.setContentView(viewBinding.a as ConstraintLayout)

                            // The popup cannot be cancelled and is sized to the whole screen even
                            // though fullscreen is false; it is stored in the shared
                            // AppHelper.dialog before show, replacing any earlier reference.
                            popupBuilder.fullscreen = false
                            popupBuilder.cancelable = false
                            popupBuilder.styleRes = R.style.Dialog
                            popupBuilder.width = SystemUtils.screenWidth
                            popupBuilder.height = SystemUtils.screenHeight

                            AppHelper.dialog = popupBuilder.create()
                            AppHelper.dialog?.setOnShowListener(
                                ThemeDialogShowListener(activity, fragment, 0),
                            )
                            AppHelper.dialog?.show()
                        }
                    } else {
                        fragment.startPreviewActivity()
                    }
                }
                return
            }

            else -> {
                val activity = fragment.requireActivity()
                RemoteConfigs.showInterAd(activity, "theme_previewpop_close")
                fragment.dismissSafely()
                return
            }
        }
    }
}
