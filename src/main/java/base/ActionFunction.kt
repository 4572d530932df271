/*
 * Dispatches the callbacks for gems unlocking, theme download sheets and weather widget refresh
 * through one invokable class. Callers build an ActionFunction with a kind and two captured
 * objects, and invoke casts target and extra to the types that kind expects. A caller that passes
 * other types gets a ClassCastException. BaseGemsFragment wraps a kind 0 instance in
 * FunctionObserver to observe the unlock result. Kinds 1 to 4 share one flow: check the active
 * network, switch the sheet into a progress state, start the download through the fragment's view
 * model and log analytics, or else show a weak-network toast. Kind 7 reschedules the weather alarm
 * and queues widget work.
 */
package base

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.themes.fragment.ThemeDownloadFragment
import com.lorvotec.shortcut.app.themes.fragment.ThemeDownloadOneFragment
import com.lorvotec.shortcut.app.themes.fragment.ThemeDownloadThreeFragment
import com.lorvotec.shortcut.app.themes.fragment.ThemeDownloadTwoFragment
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.widget.manager.WidgetWorkHelper
import com.lorvotec.widget.model.WidgetSize
import com.lorvotec.widget.utils.WeatherAlarm
import analytics.AnalyticsLogger
import app.ui.binding.DialogBottomSheetThemePreviewBinding
import app.ui.binding.DialogBottomThemeOneBinding
import databinding.DialogBottomThemeThreeBinding
import databinding.DialogBottomThemeTwoBinding
import activity.GemsCenterActivity

/**
 * One callback class for several call sites; [kind] selects the callback and
 * [target] / [extra] hold the values it captured.
 */
class ActionFunction(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : (Any?) -> Unit {
    /**
     * Only kind 0 reads value, as the observed unlock result; kinds 1 to 4 and 7 act only on
     * target and extra. A kind with no branch falls through the when and returns without effect.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> { // result of the gems unlock flow observed in BaseGemsFragment
                // A null value is skipped. BaseGemsFragment resets the result to null before
                // observing, so a null arriving from that reset launches nothing and prompts
                // nothing.
                val unlocked = value as Boolean?
                if (unlocked != null) {
                    // extra is cast before the branch because both outcomes need the fragment:
                    // true reads its source name, and false checks its visibility.
                    val fragment = extra as BaseGemsFragment<*>
                    if (unlocked) {
                        val source = fragment.getSourceName()
                        // On unlock, target must be the activity; the source name comes from the
                        // fragment held in extra and goes to the gems centre.
                        val activity = target as FragmentActivity
                        activity.startActivity(Intent(activity, GemsCenterActivity::class.java).putExtra("source", source))
                    } else if (fragment.isPageVisible && !com.bumptech.glide.d_2.p0(fragment)) {
                        // A false result prompts only while the page is visible and the
                        // com.bumptech.glide.d_2.p0 check on the fragment returns false; otherwise
                        // the result is dropped.
                        fragment.showUnlockPrompt()
                    }
                }
            }
            1 -> { // "get" click in the theme preview sheet
                // info stays null when the context in androidx.work.impl.model.app is null or the
                // connectivity lookup throws. Both cases end in the weak-network toast below.
                var info: NetworkInfo? = null
                val ctx: Context? = androidx.work.impl.model.app
                if (ctx != null) {
                    try {
                        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE)
                        // activeNetworkInfo can be null when no network is active, and then the
                        // isConnected check below fails the same way.
                        info = (cm as ConnectivityManager).activeNetworkInfo
                    } catch (_: Exception) {}
                    if (info != null && info.isConnected) {
                        val binding = target as DialogBottomSheetThemePreviewBinding
                        // The sheet switches to progress before the download starts: the bar and a
                        // "0%" label appear and the get button is removed, so it cannot be tapped
                        // again to start a second download.
                        binding.progressBar.visibility = View.VISIBLE
                        val progressText = binding.progressText
                        progressText.text = "0%"
                        progressText.visibility = View.VISIBLE
                        binding.getButton.visibility = View.GONE
                        // extra must be the ThemeDownloadFragment that owns this sheet. Its view
                        // model performs the download and its theme supplies the logged name.
                        val progressFragment = extra as ThemeDownloadFragment
                        val activity = progressFragment.activity
                        // The remote-config event needs an activity, so it is skipped when the
                        // fragment is detached, while the download and the analytics log still
                        // run.
                        if (activity != null) {
                            RemoteConfigs.onEvent(activity, "theme_preview_get")
                        }
                        progressFragment.themeViewModel.downloadTheme()
                        val bundle = Bundle()
                        val theme = progressFragment.theme
                        // With no theme set, an empty bundle is logged, so the click is still
                        // counted but has no name.
                        if (theme != null) {
                            bundle.putString("name", theme.themeName)
                        }
                        AnalyticsLogger.logEvent("theme_bottompreview", "click", bundle)
                        // Returning here keeps the weak-network toast from also showing after a
                        // successful start, because that toast is reached by falling out of the if
                        // blocks.
                        return
                    }
                }
                // Any exception from showing the toast is caught, so a failure here never
                // propagates out of the click callback.
                try {
                    Toast.makeText(androidx.work.impl.model.app, R.string.network_weak, Toast.LENGTH_SHORT).show()
                } catch (_: Exception) {}
            }
            // Same flow as kind 1, except that target must be DialogBottomThemeOneBinding and
            // extra must be ThemeDownloadOneFragment, and actionHint is hidden as well.
            2 -> { // "get" click in the first theme download sheet
                var info: NetworkInfo? = null
                val ctx: Context? = androidx.work.impl.model.app
                if (ctx != null) {
                    try {
                        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE)
                        info = (cm as ConnectivityManager).activeNetworkInfo
                    } catch (_: Exception) {}
                    if (info != null && info.isConnected) {
                        val binding = target as DialogBottomThemeOneBinding
                        // INVISIBLE rather than GONE keeps the button's space in the layout while
                        // the progress views show.
                        binding.getButton.visibility = View.INVISIBLE
                        binding.progressBar.visibility = View.VISIBLE
                        val progressText = binding.progressText
                        progressText.text = "0%"
                        progressText.visibility = View.VISIBLE
                        binding.actionHint.visibility = View.GONE
                        val progressFragment = extra as ThemeDownloadOneFragment
                        val activity = progressFragment.activity
                        if (activity != null) {
                            RemoteConfigs.onEvent(activity, "theme_preview_get")
                        }
                        progressFragment.themeViewModel.downloadTheme()
                        val bundle = Bundle()
                        val theme = progressFragment.theme
                        if (theme != null) {
                            bundle.putString("name", theme.themeName)
                        }
                        AnalyticsLogger.logEvent("theme_bottompreview", "click", bundle)
                        return
                    }
                }
                try {
                    Toast.makeText(androidx.work.impl.model.app, R.string.network_weak, Toast.LENGTH_SHORT).show()
                } catch (_: Exception) {}
            }
            // Same flow as kind 2, but it uses the third sheet's binding and
            // ThemeDownloadThreeFragment. Kind 3 serves the third sheet and kind 4 the second.
            3 -> { // "get" click in the third theme download sheet
                var info: NetworkInfo? = null
                val ctx: Context? = androidx.work.impl.model.app
                if (ctx != null) {
                    try {
                        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE)
                        info = (cm as ConnectivityManager).activeNetworkInfo
                    } catch (_: Exception) {}
                    if (info != null && info.isConnected) {
                        val binding = target as DialogBottomThemeThreeBinding
                        binding.getButton.visibility = View.INVISIBLE
                        binding.progressBar.visibility = View.VISIBLE
                        val progressText = binding.progressText
                        progressText.text = "0%"
                        progressText.visibility = View.VISIBLE
                        binding.actionHint.visibility = View.GONE
                        val progressFragment = extra as ThemeDownloadThreeFragment
                        val activity = progressFragment.activity
                        if (activity != null) {
                            RemoteConfigs.onEvent(activity, "theme_preview_get")
                        }
                        progressFragment.themeViewModel.downloadTheme()
                        val bundle = Bundle()
                        val theme = progressFragment.theme
                        if (theme != null) {
                            bundle.putString("name", theme.themeName)
                        }
                        AnalyticsLogger.logEvent("theme_bottompreview", "click", bundle)
                        return
                    }
                }
                try {
                    Toast.makeText(androidx.work.impl.model.app, R.string.network_weak, Toast.LENGTH_SHORT).show()
                } catch (_: Exception) {}
            }
            // Same flow as kind 2, but it uses DialogBottomThemeTwoBinding and
            // ThemeDownloadTwoFragment.
            4 -> { // "get" click in the second theme download sheet
                var info: NetworkInfo? = null
                val ctx: Context? = androidx.work.impl.model.app
                if (ctx != null) {
                    try {
                        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE)
                        info = (cm as ConnectivityManager).activeNetworkInfo
                    } catch (_: Exception) {}
                    if (info != null && info.isConnected) {
                        val binding = target as DialogBottomThemeTwoBinding
                        binding.getButton.visibility = View.INVISIBLE
                        binding.progressBar.visibility = View.VISIBLE
                        val progressText = binding.progressText
                        progressText.text = "0%"
                        progressText.visibility = View.VISIBLE
                        binding.actionHint.visibility = View.GONE
                        val progressFragment = extra as ThemeDownloadTwoFragment
                        val activity = progressFragment.activity
                        if (activity != null) {
                            RemoteConfigs.onEvent(activity, "theme_preview_get")
                        }
                        progressFragment.themeViewModel.downloadTheme()
                        val bundle = Bundle()
                        val theme = progressFragment.theme
                        if (theme != null) {
                            bundle.putString("name", theme.themeName)
                        }
                        // All four sheet kinds log the same event names, so analytics can tell the
                        // sheets apart only through the theme name, if one is set.
                        AnalyticsLogger.logEvent("theme_bottompreview", "click", bundle)
                        return
                    }
                }
                try {
                    Toast.makeText(androidx.work.impl.model.app, R.string.network_weak, Toast.LENGTH_SHORT).show()
                } catch (_: Exception) {}
            }
            7 -> { // weather data arrived: refresh the weather widgets
                // target must be a Context and extra the Intent that carried the update. The alarm
                // is rescheduled before any widget work, whichever widget asked.
                val context = target as Context
                WeatherAlarm.schedule(context)
                val ordinal = WidgetSize.SMALL.ordinal
                val intent = extra as Intent
                // Missing extras fall back to the small size ordinal and to widget id 0.
                val widgetSize = intent.getIntExtra("widgetSize", ordinal)
                val appWidgetId = intent.getIntExtra("appWidgetId", 0)
                // Id 0 means no specific widget. For example, an intent without appWidgetId yields
                // 0, and every widget in the "weather" category is refreshed. A non-zero id, say
                // 42, queues an update for only that widget at the size read above.
                if (appWidgetId != 0) {
                    WidgetWorkHelper.enqueue(
                        context,
                        "android.lorvotec.widget.action.ACTION_APPWIDGET_UPDATE",
                        "android.lorvotec.widget.action.ACTION_WEATHER_UPDATE",
                        widgetSize,
                        null,
                        appWidgetId,
                    )
                } else {
                    WidgetWorkHelper.updateCategory(context, "weather", "android.lorvotec.widget.action.ACTION_WEATHER_UPDATE")
                }
            }
        }
    }
}
