/*
 * Moves the tab header vertically by the animator's current value on each frame, and skips the
 * frame when d_2.p0 returns true for the fragment. The animator must produce Float values.
 */
package business.fragment

import android.animation.ValueAnimator
import com.bumptech.glide.d_2
import app.ui.binding.FragmentControlCentersBinding

class ControlCentersAnimatorListener(val fragment: ControlCentersFragment) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(it: ValueAnimator) {
        if (d_2.p0(fragment)) {
            return
        }
        (fragment.binding as FragmentControlCentersBinding).tabHeader.translationY = it.animatedValue as Float
    }
}
