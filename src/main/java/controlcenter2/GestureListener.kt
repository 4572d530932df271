/*
 * Turns gesture-detector callbacks into edge-swipe actions for a TouchHandler, keeping all gesture
 * state on that owner. onDown clears the locked direction. The first onScroll calls lock it once
 * the drag passes 11 px on either axis. Later onScroll calls record the signed drag distance and
 * show the control center, with its alpha following the pull away from the entrance's edge.
 * onFling uses the locked direction and the owner's last per-move delta to call one of four
 * edge-swipe callbacks or cancel. It also clears scrolling, so TouchHandler's delayed release
 * runnable then does nothing.
 */
package controlcenter2

import android.view.GestureDetector
import android.view.MotionEvent

import com.zalrara.controlcenter.data.ControlCenterEdgeTriggerConfig.Edge
import com.zalrara.controlcenter.listener.OnSwipeTouchListener.VectorTouch

import kotlin.math.abs

internal class GestureListener(
    private val owner: TouchHandler
) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Each press resets the direction to NULL, so the next drag locks a fresh one in onScroll.
     */
    override fun onDown(e: MotionEvent): Boolean {
        owner.touchVector = VectorTouch.NULL
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        super.onLongPress(e)
        owner.touchActionListener
    }

    /**
     * Needs a direction already locked by onScroll and more than 20 px of total travel on that
     * axis. For example, a HORIZONTAL lock with xd = 150 and a last move step deltaX = 4 calls
     * onLeftEdgeSwipe. If the last step was -3, the finger turned back before release, so the
     * touch is cancelled. It returns false only when the travel is too short or no direction was
     * locked.
     */
    override fun onFling(start: MotionEvent?, endEvent: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (start == null) {
            return false
        }
        // With scrolling false, the runnable TouchHandler posts on release skips its open-or-close
        // decision, so the fling's outcome stands.
        owner.scrolling = false
        val vector = owner.touchVector
        val touchActionListener = owner.touchActionListener
        // 只有在滑动方向已确定时才处理边缘滑动
        if (vector == VectorTouch.HORIZONTAL || vector == VectorTouch.VERTICAL) {
            val endY = endEvent.rawY
            val startY = start.rawY
            val yd = endY - startY
            val endX = endEvent.rawX
            val startX = start.rawX
            val xd = endX - startX
            when (vector) {
                VectorTouch.HORIZONTAL -> {
                    if (abs(xd) > 20) {
                        // A positive xd means the finger moved right, the swipe that starts from
                        // the left edge.
                        if (xd > 0) {
                            // Zero counts as still moving right, so a finger that stopped before
                            // release still triggers the swipe.
                            if (owner.deltaX >= 0) {
                                touchActionListener.onLeftEdgeSwipe()
                            } else {
                                touchActionListener.cancelTouch()
                            }
                        } else {
                            if (owner.deltaX <= 0) {
                                touchActionListener.onRightEdgeSwipe()
                            } else {
                                touchActionListener.cancelTouch()
                            }
                        }
                    } else {
                        touchActionListener.cancelTouch()
                        return false
                    }
                }
                VectorTouch.VERTICAL -> {
                    if (abs(yd) > 20) {
                        // In screen coordinates y grows downward, so a positive yd is a pull down
                        // from the top edge.
                        if (yd > 0) {
                            if (owner.deltaY >= 0) {
                                touchActionListener.onTopEdgeSwipe()
                            } else {
                                touchActionListener.cancelTouch()
                            }
                        } else {
                            // An upward fling becomes a bottom-edge swipe only if the last step
                            // was not downward.
                            if (owner.deltaY <= 0) {
                                touchActionListener.onBottomEdgeSwipe()
                            } else {
                                touchActionListener.cancelTouch()
                            }
                        }
                    } else {
                        touchActionListener.cancelTouch()
                        return false
                    }
                }
                else -> {
                    touchActionListener.cancelTouch()
                    return false
                }
            }
        } else {
            touchActionListener.cancelTouch()
            return false
        }
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return super.onDoubleTap(e).apply {
            owner.touchActionListener
        }
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return super.onSingleTapConfirmed(e).apply {
            owner.touchActionListener
        }
    }

    /**
     * Both displacements are measured from e1, the press event, not from the previous scroll step.
     * For example, xd = 8 and yd = -14 exceeds 11 px and |yd| > |xd|, so it locks VERTICAL. Equal
     * magnitudes lock HORIZONTAL. Below the threshold the direction stays NULL and the next call
     * tries again.
     */
    override fun onScroll(
        e1: MotionEvent?,
        endEvent: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        if (e1 == null) {
            return false
        }
        if (owner.touchVector == VectorTouch.NULL) {
            // Marks a drag in progress so TouchHandler's release runnable decides whether to open
            // or close the panel.
            owner.scrolling = true
            val endX = endEvent.rawX
            val startX = e1.rawX
            val xd = endX - startX
            val endY = endEvent.rawY
            val startY = e1.rawY
            val yd = endY - startY
            // 移动超过阈值后锁定滑动方向
            owner.touchVector = if (abs(xd) > 11 || abs(yd) > 11) {
                if (abs(yd) > abs(xd)) {
                    VectorTouch.VERTICAL
                } else {
                    VectorTouch.HORIZONTAL
                }
            } else {
                VectorTouch.NULL
            }
        } else {
            // Runs only on scroll calls after the one that locked the direction, so the locking
            // call itself stores no distance.
            val vector = owner.touchVector
            val touchActionListener = owner.touchActionListener
            if (vector == VectorTouch.VERTICAL) {
                val manager = touchActionListener.manager
                val startEdge = manager.entranceView.currentEdge
                if (startEdge == Edge.TOP || startEdge == Edge.BOTTOM) {
                    // Stores the signed total since the gesture start, not the last step; a drag
                    // along an entrance's edge stores nothing, so its release opens no panel.
                    owner.swipeDistance = endEvent.rawY - e1.rawY
                    var d = endEvent.rawY - e1.rawY
                    // Flipping the sign for BOTTOM makes a positive d mean moving away from the
                    // edge. For example, a start at rawY 2000 and a current 1700 gives d = 300.
                    if (startEdge == Edge.BOTTOM) {
                        d = -d
                    }
                    // Dragging back toward the edge leaves the panel and its alpha as they were.
                    if (d > 0) {
                        manager.addControlCenterView()
                        manager.controlCenterView.updateBackgroundAlpha(abs(d))
                    }
                }
            } else if (vector == VectorTouch.HORIZONTAL) {
                val manager = touchActionListener.manager
                val startEdge = manager.entranceView.currentEdge
                // The horizontal counterpart of the vertical branch: RIGHT flips the sign so an
                // inward pull is positive.
                if (startEdge == Edge.LEFT || startEdge == Edge.RIGHT) {
                    owner.swipeDistance = endEvent.rawX - e1.rawX
                    var d = endEvent.rawX - e1.rawX
                    if (startEdge == Edge.RIGHT) {
                        d = -d
                    }
                    if (d > 0) {
                        manager.addControlCenterView()
                        manager.controlCenterView.updateBackgroundAlpha(abs(d))
                    }
                }
            }
        }
        // The default SimpleOnGestureListener onScroll returns false, so this returns false on
        // every path.
        return super.onScroll(e1, endEvent, distanceX, distanceY)
    }

}
