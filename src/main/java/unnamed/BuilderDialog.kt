/*
 * Runs a wobble on a view: startWobble drops any previous animator, then builds a 666 ms rotation
 * that swings ±12 degrees and settles at 0. It stores the animator in the shared field so that
 * MultiAnimatorListener can restart it.
 */
package unnamed

import android.animation.ObjectAnimator
import android.view.View
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableSharedFlow

/** Shakes the unlock and gems views: a timer posts true on runningFlow, collectors shake their views. */
object ShakeAnimHelper {
    val runningFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    /**
     * Reads RewardRepository.instance.gems once, on first access.
     */
    val gems by lazy(LazyObjectFactory(0))

    @JvmField
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    var animator: ObjectAnimator? = null

    @JvmStatic
    fun startWobble(view: View) {
        // Listeners are removed before cancel, because cancel also fires onAnimationEnd, which
        // would otherwise restart the old animator.
        animator?.removeAllListeners()
        animator?.cancel()
        val rotation = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 12.0f, -12.0f, 12.0f, -12.0f, 0.0f)
        animator = rotation
        rotation?.setDuration(666L)
        // The counter starts at 0. The type 0 listener increments it on each end and stops
        // restarting once it reaches 2.
        val ref = Ref.IntRef()
        val animator = animator
        animator?.addListener(MultiAnimatorListener(ref, 0))
        val animator2 = animator
        animator2?.start()
    }
}
