package unnamed

import android.animation.ObjectAnimator
import android.view.View
import java.util.Timer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableSharedFlow

object BuilderDialog {
    val timerEvents: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val gems by lazy(LazyObjectFactory(0))

    var timer: Timer? = null
    var runningFlow: ThemeDetailCollector? = null
    var animator: ObjectAnimator? = null

    fun startShakeAnimation(view: View) {
        animator?.removeAllListeners()
        animator?.cancel()
        val rotation = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 12.0f, -12.0f, 12.0f, -12.0f, 0.0f)
        animator = rotation
        rotation?.setDuration(666L)
        val ref = Ref.IntRef()
        val animator = animator
        animator?.addListener(MultiAnimatorListener(ref, 0))
        val animator2 = animator
        animator2?.start()
    }
}
