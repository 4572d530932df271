/*
 * Click handler shared by a NewPermissionItemLayout's arrow (flag 0) and settings button (any
 * other flag). The arrow toggles the row's guide image. While the image is visible, a 300 ms
 * ValueAnimator shrinks the parent from its current height to the barrier's bottom, with
 * ViewAnimationUpdater applied per frame and ArrowHideListener attached. While it is hidden, the
 * image is shown transparent and PermissionLayoutRunnable is posted.
 */
package business.permission

import androidx.core.view.isVisible

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Barrier

class GuideArrowClickListener(
    val layout: NewPermissionItemLayout,
    val flag: Int
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (flag) {
            0 -> {
                with(layout.binding) {
                    var ivGuide = this.ivGuide
                    val parentView = ivGuide.parent as ViewGroup
                    // This is refreshed on every arrow click, so the collapse target follows the
                    // barrier's current position.
                    layout.expandedHeight = barrier.bottom

                    if ((ivGuide.visibility == View.VISIBLE)) {
                        // Animate the row from its current height down to the barrier
                        val startHeight = parentView.height
                        val animator = ValueAnimator.ofInt(startHeight, layout.expandedHeight)
                        animator.duration = 300

                        with(layout) {
                            animator.addUpdateListener(
                                ViewAnimationUpdater(
                                    parentView,
                                    startHeight,
                                    this,
                                    ivGuide,
                                    0
                                )
                            )
                        }

                        animator.addListener(ArrowHideListener(ivGuide, layout, parentView))

                        animator.start()
                    } else {
                        // Alpha 0 keeps the image unseen once it is visible again; posting runs
                        // PermissionLayoutRunnable later on the UI thread rather than inside this
                        // click.
                        ivGuide.isVisible = true
                        ivGuide.alpha = 0f
                        ivGuide.post(PermissionLayoutRunnable(layout, ivGuide, parentView, 1))
                    }
                }
            } else -> {
                // The safe call means a row with no listener set ignores settings clicks.
                layout.settingsClickListener?.onDismiss()
            }
        }
    }
}
