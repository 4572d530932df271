/*
 * Resets the permission item's arrow when its animation ends: it hides the animated arrow view,
 * puts the down-arrow drawable back on the layout's own arrow and lays out the container again.
 */
package business.permission

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R

class ArrowHideListener(
    val arrowView: AppCompatImageView,
    val layout: NewPermissionItemLayout,
    val container: ViewGroup
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        arrowView.visibility = View.GONE
        (layout.binding.ivArrow as AppCompatImageView).setImageResource(R.drawable.ic_control_center_guide_arrowdown)
        // Posted, so the relayout runs after the animator's end callback has returned.
        container.post { container.requestLayout() }
    }
}
