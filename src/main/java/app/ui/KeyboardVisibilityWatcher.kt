/*
 * Tracks the soft keyboard from layout passes on the decor view and remembers the last state, so
 * callbacks fire only on transitions.
 */
package app.ui

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches the activity's window for the soft keyboard: after each layout pass it compares the
 * visible frame with the root view's height, and when more than a quarter of it is covered the
 * keyboard counts as shown. callback hears only changes; set it to null to stop hearing them.
 */
class KeyboardVisibilityWatcher(activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {
    var callback: KeyboardVisibilityCallback? = null

    private val root: View = activity.window.decorView
    private val frame = Rect()
    /**
     * Starts false, so a keyboard already showing at the first layout is reported as true.
     */
    private var visible = false

    init {
        root.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        root.getWindowVisibleDisplayFrame(frame)
        val height = root.height
        // For a root height of 2000, a frame bottom of 1200 leaves 800 covered, which is more than
        // 500, so the keyboard counts as shown; a bottom of 1900 leaves 100, so it counts as
        // hidden. A height of 0 never counts as shown.
        val nowVisible = height > 0 && height - frame.bottom > height / 4
        if (nowVisible != visible) {
            // Updated even while callback is null, so a callback set later hears only changes made
            // after that.
            visible = nowVisible
            callback?.onVisibilityChanged(nowVisible)
        }
    }
}
