// R8 merged these branches into base.ActionFunction; nothing in the tree constructs these kinds (only
// kinds 0 and 7 are built, in BaseGemsFragment and WidgetReceiver). Kinds 1 to 4 were "get" clicks of the
// theme download sheets, 5 filled the help page's lazy list, 6 forwarded to a SeekBarListener, 8 and the
// last branch were cancellation handlers; their call sites now use other listeners. Kept out of the
// build for reference.
package base

import android.content.Context
import android.content.Intent
import androidx.work.impl.model.app
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.sticker.activity.ActivityRunnable
import com.lorvotec.shortcut.app.themes.fragment.ThemeDownloadFragment
import com.lorvotec.shortcut.app.themes.fragment.ThemeDownloadOneFragment
import com.lorvotec.shortcut.app.themes.fragment.ThemeDownloadThreeFragment
import com.lorvotec.shortcut.app.themes.fragment.ThemeDownloadTwoFragment
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.compose.ui.page.help.GuideWidgetPageItemBodyLambda
import com.lorvotec.shortcut.compose.ui.page.help.GuideWidgetPageItemKeyLambda
import com.lorvotec.shortcut.compose.ui.page.help.GuideWidgetPageItemsLambda
import com.zalrara.controlcenter.custom.SeekBarListener
import analytics.AnalyticsLogger
import app.mainthread.MainThreadHandler
import app.ui.binding.DialogBottomSheetThemePreviewBinding
import app.ui.binding.DialogBottomThemeOneBinding
import databinding.DialogBottomThemeThreeBinding
import databinding.DialogBottomThemeTwoBinding

/**
 * The kind argument picks one branch, and target, extra and value are untyped and cast inside that
 * branch, so a mismatched argument throws ClassCastException there; kinds 0 and 7, like any other
 * value not listed, fall through to the last branch and cast target to MainThreadHandler.
 */
fun actionFunctionUnused(kind: Int, target: Any?, extra: Any?, value: Any?) {
        when (kind) {
            1 -> { // "get" click in the theme preview sheet
                // info stays null when there is no context or the service lookup throws, and that
                // path ends in the weak-network toast below.
                var info: NetworkInfo? = null
                // The context is read from app each time the branch runs; when it is null, both
                // the connectivity lookup and the download are skipped.
                val ctx: Context? = app
                if (ctx != null) {
                    // Any exception from the system service lookup or the cast is swallowed and
                    // treated as no network.
                    try {
                        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE)
                        // activeNetworkInfo is null when the system reports no active network,
                        // which leaves info null and sends the click to the toast.
                        info = (cm as ConnectivityManager).activeNetworkInfo
                    } catch (_: Exception) {}
                    // A network that exists but is still connecting fails isConnected and is
                    // handled the same as no network.
                    if (info != null && info.isConnected) {
                        // The casts of target and extra sit outside the try, so a wrong binding or
                        // fragment type throws from the click instead of reaching the toast.
                        val binding = target as DialogBottomSheetThemePreviewBinding
                        binding.progressBar.visibility = View.VISIBLE
                        val progressText = binding.progressText
                        // The UI switches to a "0%" progress state before the download starts, and
                        // getButton is hidden so it cannot be tapped again during the download.
                        progressText.text = "0%"
                        progressText.visibility = View.VISIBLE
                        binding.getButton.visibility = View.GONE
                        // extra must be the ThemeDownloadFragment that owns this sheet, since its
                        // activity, view model and theme are all read from it.
                        val progressFragment = extra as ThemeDownloadFragment
                        val activity = progressFragment.activity
                        if (activity != null) {
                            // The interstitial is requested before downloadTheme is called, and a
                            // fragment that is not attached to an activity gets no ad but still
                            // starts the download.
                            RemoteConfigs.showInterAd(activity, "theme_preview_get")
                        }
                        // downloadTheme runs only on the connected path; the analytics bundle gets
                        // a name only when theme is set, otherwise an empty bundle is logged.
                        progressFragment.themeViewModel.value.downloadTheme()
                        val bundle = Bundle()
                        val theme = progressFragment.theme
                        if (theme != null) {
                            bundle.putString("name", theme.themeName)
                        }
                        // The event name and action are the same for all four sheet kinds, so
                        // nothing in the event tells the sheets apart.
                        AnalyticsLogger.logEvent("theme_bottompreview", "click", bundle)
                        // The early return keeps the toast below for the offline or
                        // missing-context cases only.
                        return
                    }
                }
                // The context is fetched again here and may be null; any failure while showing the
                // toast is swallowed so the click never throws.
                try {
                    // This reads app again, so the toast uses whatever context app holds at this
                    // point.
                    Toast.makeText(app, R.string.network_weak, Toast.LENGTH_SHORT).show()
                } catch (_: Exception) {}
            }
            // This follows kind 1, but getButton is made INVISIBLE so the layout keeps its space,
            // and actionHint is hidden.
            2 -> { // "get" click in the first theme download sheet
                // Each kind keeps its own info and ctx locals, so no state is shared between the
                // four sheet branches.
                var info: NetworkInfo? = null
                val ctx: Context? = app
                // As in kind 1, a null context goes straight to the toast without checking the
                // network.
                if (ctx != null) {
                    try {
                        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE)
                        info = (cm as ConnectivityManager).activeNetworkInfo
                    } catch (_: Exception) {}
                    if (info != null && info.isConnected) {
                        val binding = target as DialogBottomThemeOneBinding
                        binding.getButton.visibility = View.INVISIBLE
                        binding.progressBar.visibility = View.VISIBLE
                        val progressText = binding.progressText
                        progressText.text = "0%"
                        progressText.visibility = View.VISIBLE
                        // actionHint is removed with GONE, unlike getButton, so its space
                        // collapses while the progress is shown.
                        binding.actionHint.visibility = View.GONE
                        // extra must be a ThemeDownloadOneFragment here; the same placement key
                        // theme_preview_get is passed to showInterAd as in kind 1.
                        val progressFragment = extra as ThemeDownloadOneFragment
                        val activity = progressFragment.activity
                        if (activity != null) {
                            RemoteConfigs.showInterAd(activity, "theme_preview_get")
                        }
                        progressFragment.themeViewModel.value.downloadTheme()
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
                    Toast.makeText(app, R.string.network_weak, Toast.LENGTH_SHORT).show()
                } catch (_: Exception) {}
            }
            // This is the same flow as kind 2, with the binding and fragment types of the three
            // sheet; kind 4 uses the two sheet.
            3 -> { // "get" click in the third theme download sheet
                var info: NetworkInfo? = null
                val ctx: Context? = app
                if (ctx != null) {
                    try {
                        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE)
                        info = (cm as ConnectivityManager).activeNetworkInfo
                    } catch (_: Exception) {}
                    if (info != null && info.isConnected) {
                        // target must be a DialogBottomThemeThreeBinding; the One or Two binding
                        // fails this cast even though the same fields are read.
                        val binding = target as DialogBottomThemeThreeBinding
                        binding.getButton.visibility = View.INVISIBLE
                        binding.progressBar.visibility = View.VISIBLE
                        val progressText = binding.progressText
                        progressText.text = "0%"
                        progressText.visibility = View.VISIBLE
                        binding.actionHint.visibility = View.GONE
                        // extra must be a ThemeDownloadThreeFragment whose theme and view model
                        // belong to the sheet in target.
                        val progressFragment = extra as ThemeDownloadThreeFragment
                        val activity = progressFragment.activity
                        if (activity != null) {
                            RemoteConfigs.showInterAd(activity, "theme_preview_get")
                        }
                        progressFragment.themeViewModel.value.downloadTheme()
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
                    Toast.makeText(app, R.string.network_weak, Toast.LENGTH_SHORT).show()
                } catch (_: Exception) {}
            }
            // This is the same flow as kind 2, with the binding and fragment types of the two
            // sheet.
            4 -> { // "get" click in the second theme download sheet
                var info: NetworkInfo? = null
                val ctx: Context? = app
                if (ctx != null) {
                    try {
                        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE)
                        info = (cm as ConnectivityManager).activeNetworkInfo
                    } catch (_: Exception) {}
                    if (info != null && info.isConnected) {
                        // target must be a DialogBottomThemeTwoBinding; the bindings of the other
                        // sheets fail this cast.
                        val binding = target as DialogBottomThemeTwoBinding
                        binding.getButton.visibility = View.INVISIBLE
                        binding.progressBar.visibility = View.VISIBLE
                        val progressText = binding.progressText
                        progressText.text = "0%"
                        progressText.visibility = View.VISIBLE
                        binding.actionHint.visibility = View.GONE
                        // extra must be a ThemeDownloadTwoFragment, cast outside the try like the
                        // binding above.
                        val progressFragment = extra as ThemeDownloadTwoFragment
                        val activity = progressFragment.activity
                        if (activity != null) {
                            RemoteConfigs.showInterAd(activity, "theme_preview_get")
                        }
                        progressFragment.themeViewModel.value.downloadTheme()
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
                    Toast.makeText(app, R.string.network_weak, Toast.LENGTH_SHORT).show()
                } catch (_: Exception) {}
            }
            5 -> { // adds the guide items to the lazy column
                // For this kind, value carries the LazyListScope, target carries the item list and
                // extra carries the callback handed to each item body.
                val scope = value as LazyListScope
                // The shared key lambda instance goes into the content type lambda, not into the
                // keys argument of items.
                val keyLambda = GuideWidgetPageItemKeyLambda.INSTANCE
                // target must be the item list; its size is read once and registered as that many
                // lazy items.
                val items = target as ArrayList<*>
                // Because the size is captured here, items added to the list later are not
                // counted; for a list of 4 items, indices 0 to 3 are registered.
                val size = items.size
                // contentType is built from the key lambda and the same list, and items calls it
                // with each index.
                val contentType = GuideWidgetPageItemsLambda(keyLambda, items)
                @Suppress("UNCHECKED_CAST")
                val body = GuideWidgetPageItemBodyLambda(items, extra as () -> Unit)
                // The body is wrapped as a composable lambda with a fixed key and tracking turned
                // on, which is the form items expects for its item content.
                val content = androidx.compose.runtime.internal.composableLambdaInstance(-632812321, true, body)
                // All items are added in one interval, with no keys and the same content type and
                // content lambdas for each index.
                @Suppress("UNCHECKED_CAST")
                scope.items(size, null, contentType as (Int) -> Any?,
                    content as @androidx.compose.runtime.Composable androidx.compose.foundation.lazy.LazyItemScope.(Int) -> Unit)
            }
            // target must be a SeekBarListener, which is invoked with extra as a non-null String;
            // a null extra makes the cast throw before the call.
            6 -> {
                (target as SeekBarListener).invoke(extra as String)
            }
            // This kind must carry the lock object in target; extra is not read.
            8 -> { // cancellation: release the lock again
                (target as kotlinx.coroutines.sync.Mutex).unlock(null)
            }
            else -> { // cancellation: drop the pending runnable
                (target as MainThreadHandler).handler.removeCallbacks(extra as ActivityRunnable)
            }
        }
}
