/*
 * One AnimatorListener class serves several screens, and its type picks what happens when an
 * animation ends. Type 0 loops the shared shake animator with a counter. Type 1 swaps the rate
 * dialog's views. Types 2 to 4 restart an animator or a fragment's fade animator after one second.
 * Any other type clears a float holder's animating flag. The target must match the type, or the
 * cast throws ClassCastException. The start, repeat and cancel callbacks do nothing.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.lorvotec.shortcut.common.rate.RateDialogBinding
import androidx.recyclerview.widget.RecyclerView
import com.lorvotec.shortcut.common.widget.RatioFrameLayout
import com.lorvotec.widget.fragment.ThemeDetailWidgetFragment
import com.lorvotec.widget.fragment.WidgetsFragment
import floatwindow.FloatHolder
import kotlin.jvm.internal.Ref

// type selects the behaviour on animation end; target is the object it acts on
class MultiAnimatorListener(private val target: Any?, private val type: Int) :
    Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
        return
    }

    override fun onAnimationEnd(animation: Animator) {
        val target = target
        when (type) {
            0 -> {
                // Repeats the shake animation until it has run three times
                val ref = target as Ref.IntRef
                // Removing the listeners stops the loop, so ending at 0 and then at 1 restarts the
                // animator, while ending at 2 does not.
                if (ref.element == 2) {
                    ShakeAnimHelper.animator?.removeAllListeners()
                    return
                }
                ref.element++
                ShakeAnimHelper.animator?.setStartDelay(300L)
                ShakeAnimHelper.animator?.start()
                return
            }
            1 -> {
                // Rate dialog: once its intro animation ends, the stars replace it.
                val binding = target as RateDialogBinding
                binding.lottieFrame.visibility = View.GONE
                binding.rvStars.visibility = View.VISIBLE
                return
            }
            2 -> {
                // This restarts the same animator on every end, so it loops for as long as this
                // listener stays attached.
                val animator = target as ObjectAnimator
                animator.setStartDelay(1000L)
                animator.start()
                return
            }
            3 -> {
                val fragment = target as ThemeDetailWidgetFragment
                // When fadeAnimator is null, nothing is restarted and the fade stops.
                fragment.fadeAnimator?.setStartDelay(1000L)
                fragment.fadeAnimator?.start()
                return
            }
            4 -> {
                val fragment2 = target as WidgetsFragment
                fragment2.fadeAnimator?.setStartDelay(1000L)
                fragment2.fadeAnimator?.start()
                return
            }
            else -> {
                // Every type other than 0 to 4 lands here, so it marks the holder as no longer
                // animating.
                val floatHolder = target as FloatHolder
                floatHolder.isAnimating = false
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        return
    }

    override fun onAnimationCancel(animation: Animator) {
        return
    }
}
