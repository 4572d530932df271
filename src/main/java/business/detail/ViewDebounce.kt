/*
 * Adds a per-listener time gate to click handling.
 */
package business.detail

import android.view.View

/** Click listener that ignores taps within 500 ms of the last handled one on this view. */
fun View.setOnSimpleDebounceClickListener(action: (View) -> Unit) {
    // Captured by this listener alone, so every call starts a fresh gate and the first tap passes.
    var lastClick = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClick >= 500L) {
            lastClick = now
            action(it)
        }
    }
}
