package com.tiktok.appevents

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.constraintlayout.compose.y_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.graphics.ColorUtils
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.guide.GuideWidgetActivity
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.widget.dialog.BaseDialogFragment
import adsdk.AdManager as SharedManager

/**
 * Holder of the app's static view and screen helpers (click debounce, insets, status bar, shared
 * ad manager). R8 also merged library members into this class (see a_2LibraryCode.kt).
 */
abstract class a_2 {

    companion object {
        // Returns true when the click delay stored on the view has passed since the last accepted click.
        @JvmStatic
        fun h(view: View): Boolean {
            val currentTime = System.currentTimeMillis()
            // A missing timestamp counts as 0, so the first click always passes. Both tags must
            // hold Long, or the cast throws.
            val lastTriggerTime = if (view.getTag(R.id.triggerLastTimeKey) != null) view.getTag(R.id.triggerLastTimeKey) as Long else 0L
            // With no delay tag the delay is -1, so every click passes.
            val delay = if (view.getTag(R.id.triggerDelayKey) != null) view.getTag(R.id.triggerDelayKey) as Long else -1L
            if (currentTime - lastTriggerTime < delay) {
                return false
            }
            // Only accepted clicks move the timestamp, so rapid ignored taps do not extend the
            // wait.
            view.setTag(R.id.triggerLastTimeKey, currentTime)
            return true
        }

        // Sets a click listener that ignores clicks arriving sooner than the given delay.
        @JvmStatic
        fun i(view: View, delay: Long, block: (View) -> Unit) {
            // The delay is stored on the view before the listener exists, because h reads it from
            // the tag at click time.
            view.setTag(R.id.triggerDelayKey, delay)
            view.setOnClickListener { v ->
                if (h(v)) 
                    block(v)
            }

        }

        // The same as i, called on the view.
        @JvmStatic
        @JvmName("clickWithDelay")
        fun View.i(delay: Long, block: (View) -> Unit) = i(this, delay, block)

        @JvmStatic
        fun j(view: View, block: (View) -> Unit) = i(view, 500L, block)

        @JvmStatic
        fun c(layout: ConstraintLayout) {
            // Below API 35, or when the layout already fits system windows, no insets listener is
            // installed.
            if (Build.VERSION.SDK_INT < 35 || layout.fitsSystemWindows) 
                return
            ViewCompat.setOnApplyWindowInsetsListener(layout, y_2(layout, 28))
        }

        /** The same as [c] for a root that is not a ConstraintLayout (see [d]). */
        @JvmStatic
        fun c(view: View) = d(view)

        @JvmStatic
        fun d(view: View) {
            // Same rule as c, applied to any view.
            if (Build.VERSION.SDK_INT < 35 || view.fitsSystemWindows) 
                return
            ViewCompat.setOnApplyWindowInsetsListener(view, y_2(view, 29))
        }

        @JvmStatic
        fun A(view: View) {
            // 8 is View.GONE, so the view also gives up its layout space.
            view.visibility = 8
        }

        @JvmStatic
        fun M(activity: BaseActivity<*>) {
            // Any styling failure is dropped so it never stops the activity.
            try {
                val window = activity.window
                val color = ContextCompat.getColor(activity, R.color.status_bar)
                window.statusBarColor = color
                // Dark status-bar icons on a light bar colour.
                WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
                    ColorUtils.calculateLuminance(color) > 0.5
                // The content is laid out below the status bar.
                activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)?.fitsSystemWindows = true
            } catch (ignored: Exception) {
            }
        }

        // Delivers an empty result for the theme download request to the parent fragment manager.
        @JvmStatic
        fun I(dialog: BaseDialogFragment) {
            dialog.parentFragmentManager.setFragmentResult("theme_download_request_code", Bundle.EMPTY)
        }

        @JvmStatic
        fun Q(activity: FragmentActivity) {
            val intent = Intent(activity, GuideWidgetActivity::class.java)
            intent.putExtra("source", "widget_detail")
            activity.startActivity(intent)
        }

        @JvmStatic
        fun q(): SharedManager? {
            if (SharedManager.instance == null) {
                synchronized(SharedManager::class.java) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each creating an instance.
                    if (SharedManager.instance == null) {
                        SharedManager.instance = SharedManager()
                    }
                }
            }

            return SharedManager.instance
        }

        @JvmStatic
        fun t(intent: Intent): Parcelable? {
            try {
                // Reads the "data_screen_capture" extra (the typed lookup on API 33 and above). Any
                // throwable gives null.
                return IntentCompat.getParcelableExtra(intent, "data_screen_capture", Parcelable::class.java)
            } catch (e: Throwable) {
                e.printStackTrace()
                return null
            }
        }

        @JvmStatic
        fun g(condition: Boolean, message: String, vararg args: Any?) {
            // The message is formatted only when the condition fails.
            if (!condition) 
                throw IllegalStateException(String.format(message, *args))
        }

        @JvmStatic
        fun Context.R(intent: Intent) {
            try {
                // Launch failures are only printed, so the caller gets no signal that nothing
                // opened.
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }
}
