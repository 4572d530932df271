/*
 * Keeps a fixed set of lock views in step with a locked flag.
 */
package business.detail

import android.view.View
import androidx.core.view.isVisible

/** Shows [lockViews] while something is locked and hides them once [update] is called with false. */
class UnlockStateHelper(private val lockViews: List<View>) {
    fun update(locked: Boolean) {
        // false sets GONE, so hidden views take no layout space.
        lockViews.forEach { it.isVisible = locked }
    }
}
