/*
 * Extension functions on MainActivity route a tapped widget or theme to the screen that shows it.
 * openInAppDetail sends photo widgets to a separate handler; other widgets switch to the widgets
 * tab and then refresh. openThemeDetailOrPreview emits the theme into the shared preview event
 * stream, then opens a screen chosen first by subscription state and then by a remote-config test
 * value. If neither applies, it falls back to a preview dialog.
 */
package com.lorvotec.shortcut

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.lorvotec.shortcut.app.detail.ThemeDetailReporter
import com.lorvotec.shortcut.app.themes.fragment.ThemePreviewFragment
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.extension.awaitActivity
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.widget.model.WidgetBean
import com.lorvotec.widget.model.WidgetSize
import databinding.ActivityMainBinding
import com.lorvotec.shortcut.app.themes.activity.SuperPreActivityOne
import com.lorvotec.shortcut.app.themes.activity.SuperPreActivityTwo
import kotlinx.coroutines.launch
import helpers.z_2
import analytics.AnalyticsLogger

suspend fun MainActivity.openInAppDetail(
    widgetBean: WidgetBean
) {
    // A null widget info ends the call with nothing opened.
    val currentWidgetInfo = widgetBean.geiWidgetInfo() ?: return
    // Photo widgets never switch tabs; they go out with medium size and a "home_list" source.
    if (currentWidgetInfo.widgetCategory == "photo") {
        z_2.d0(
            this,
            currentWidgetInfo,
            WidgetSize.MEDIUM.ordinal,
            "home_list"
        )
        return
    }
    switchFragment("widgets")
    (binding as ActivityMainBinding).let {
        val refreshInfoTask = WidgetInfoRefreshTask(this, currentWidgetInfo, 0)
        // Posting queues the refresh on the container's message queue, so it runs after
        // switchFragment returns rather than inside it.
        it.fragmentContainer.post(refreshInfoTask)
    }

}

suspend fun MainActivity.openThemeDetailOrPreview(theme: Theme) {
    if (SubscribeManager.isSubscribed()) {
        // Hand the theme to the preview screen before it is opened
        lifecycleScope.launch {
            PreviewViewModel.Companion.previewEvents.emit(theme)
        }
        awaitActivity {
            ThemeDetailReporter.openThemeDetail(this@openThemeDetailOrPreview)
        }
        return
    }
    // Any value other than "1", "2" or "3" falls through to the preview dialog below.
    when (RemoteConfigs.getUnlockProcessTest()) {
        "1" -> {
            // The emit runs in its own coroutine, so start is not held up waiting for it.
            lifecycleScope.launch {
                PreviewViewModel.Companion.previewEvents.emit(theme)
            }
            SuperPreActivityOne.start(this)
            return
        }
        "2" -> {
            lifecycleScope.launch {
                PreviewViewModel.Companion.previewEvents.emit(theme)
            }
            SuperPreActivityTwo.start(this)
            return
        }
        "3" -> {
            lifecycleScope.launch {
                PreviewViewModel.Companion.previewEvents.emit(theme)
            }
            com.lorvotec.shortcut.app.themes.activity.SuperPreActivityThree.start(this)
            return
        }
    }

    awaitActivity {
        val themePreviewDialog = ThemePreviewFragment()
        val bundle = Bundle().apply {
            putParcelable("theme", theme)
        }
        themePreviewDialog.arguments = bundle
        val params = Bundle()
        params.putString("name", theme.themeName)
        // The show event is logged with the theme name just before the dialog is shown.
        AnalyticsLogger.logEvent("theme_previewpop", "show", params)
        themePreviewDialog.show(supportFragmentManager, "theme_preview_dialog")
    }
}
