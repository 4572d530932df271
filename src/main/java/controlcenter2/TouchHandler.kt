/*
 * Tracks a raw touch stream on a view and decides whether to open the control center or cancel.
 * onTouch updates per-move deltas and resets gesture state on press, then passes every event to a
 * GestureDetector whose GestureListener reads and writes this object's public fields. On release,
 * a runnable is posted 100 ms later. If no fling has cleared scrolling by then, it opens the panel
 * when the total swipe exceeds a sixth of the screen width and cancels otherwise. A cancelled
 * touch stream always opens the panel.
 */
package controlcenter2

import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.zalrara.controlcenter.core.ControlCenterTouchHandler
import com.zalrara.controlcenter.listener.OnSwipeTouchListener.VectorTouch
import com.zalrara.controlcenter.service.ControlCenterService
import com.zalrara.controlcenter.tool.DimensionUtils
import kotlin.math.abs

internal class TouchHandler(
    context: ControlCenterService,
    val touchActionListener: ControlCenterTouchHandler
) : View.OnTouchListener {
    /**
     * Posts the release runnable on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Runs after a release that no fling handled: a drag pulled far enough opens the panel, a
     * shorter one closes it again.
     */
    private val clickRunnable = Runnable {
        if (scrolling) {
            scrolling = false
            // For example, with SCREEN_WIDTH 1080 the limit is 180, so a swipeDistance of -200
            // opens the panel. The width is used even for vertical drags.
            if (abs(swipeDistance) > DimensionUtils.SCREEN_WIDTH / 6f) {
                touchActionListener.manager.addControlCenterView()
                touchActionListener.manager.controlCenterView.showControlCenter()
            } else {
                touchActionListener.cancelTouch()
            }
        }
    }
    private val gestureDetector: GestureDetector
    /**
     * Position at the previous event, so each MOVE yields a one-step delta rather than a total.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f
    /**
     * Last single-step movement; onFling reads its sign to reject a release after the finger
     * reversed.
     */
    var deltaY = 0f
    var deltaX = 0f
    /**
     * Null until the first press, after which onDown keeps it NULL, VERTICAL or HORIZONTAL.
     */
    var touchVector: VectorTouch? = null
    var swipeDistance = 0f
    var scrolling = false
    var cancelled = false
    /**
     * The event is consumed (returns true) whatever its action, and the detector sees it after
     * this bookkeeping.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                cancelled = false
                // Drops a release runnable still pending from the previous gesture, so it cannot
                // act on the new one.
                mainHandler.removeCallbacks(clickRunnable)
                lastRawX = event.rawX
                lastRawY = event.rawY
                scrolling = false
                swipeDistance = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                deltaX = event.rawX - lastRawX
                deltaY = event.rawY - lastRawY
                lastRawX = event.rawX
                lastRawY = event.rawY
            }
            // Posting delayed lets onFling, delivered by the detector for this same UP a few lines
            // below, clear scrolling before the runnable checks it.
            MotionEvent.ACTION_UP -> mainHandler.postDelayed(clickRunnable, 100L)
            // Sets the background alpha as for a half-width pull, then adds and shows the panel,
            // ignoring swipeDistance.
            MotionEvent.ACTION_CANCEL -> {
                val manager = touchActionListener.manager
                val screenHalf: Float = DimensionUtils.SCREEN_WIDTH / 2.0f
                val controlCenterView = manager.controlCenterView
                controlCenterView.updateBackgroundAlpha(screenHalf)
                manager.addControlCenterView()
                controlCenterView.showControlCenter()
            }
        }
        gestureDetector.onTouchEvent(event)
        return true
    }

    /**
     * The detector is built here because its listener needs a reference to this handler.
     */
    init {
        gestureDetector = GestureDetector(context, GestureListener(this))
    }
}
