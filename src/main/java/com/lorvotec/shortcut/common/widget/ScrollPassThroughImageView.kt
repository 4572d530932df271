package com.lorvotec.shortcut.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * An ImageView that lets the user drag horizontally across it to scroll [targetRecycler].
 *
 * - While the touch is still ambiguous the stream stays on this view, so a tap reaches its own
 *   [View.performClick].
 * - Once the finger moves horizontally beyond the touch slop (and more horizontally than
 *   vertically), a DOWN is synthesized into the recycler and every following event of the gesture
 *   is forwarded to it, so the recycler scrolls.
 * - A second pointer going down also hands the gesture over to the recycler.
 *
 * Offsets event coordinates into the recycler's own frame so horizontal alignment matches.
 */
class ScrollPassThroughImageView(
    context: Context, attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {

    /**
     * While this is null, every event takes the plain ImageView path and nothing is forwarded.
     */
    var targetRecycler: RecyclerView? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dispatching = false   // true once we've forwarded an event into the recycler
    private var downSent = false      // true once we've sent the synthesized DOWN to the recycler
    private var activePointerId = MotionEvent.INVALID_POINTER_ID

    /** Translate [e] (whose coords are in this view's frame) into [recycler]'s frame. */
    private fun offsetEventToRecycler(recycler: RecyclerView, e: MotionEvent) {
        // Example: this view at screen x=100 and the recycler at x=20 shifts the event by +80 on
        // x.
        val mine = IntArray(2).also { getLocationOnScreen(it) }
        val theirs = IntArray(2).also { recycler.getLocationOnScreen(it) }
        e.offsetLocation((mine[0] - theirs[0]).toFloat(), (mine[1] - theirs[1]).toFloat())
    }

    private fun dispatchEventToRecycler(recycler: RecyclerView, e: MotionEvent) {
        // The offset is applied to a copy, so the event this view is still handling keeps its own
        // coordinates.
        val copy = MotionEvent.obtain(e)
        offsetEventToRecycler(recycler, copy)
        recycler.dispatchTouchEvent(copy)
        copy.recycle()
    }

    /** Synthesize a DOWN into the recycler (once) and start forwarding the gesture there. */
    private fun sendDownToRecycler(recycler: RecyclerView, liveMove: MotionEvent) {
        dispatching = true
        // Keep the recycler's parents from intercepting the forwarded gesture.
        recycler.requestDisallowInterceptTouchEvent(true)
        // Guards against a second DOWN when both a second pointer and a horizontal move trigger
        // the hand-over.
        if (!downSent) {
            // The DOWN uses the current position, so the recycler starts dragging from here and
            // the distance already moved is not replayed.
            val down = MotionEvent.obtain(
                liveMove.downTime, liveMove.eventTime, MotionEvent.ACTION_DOWN,
                liveMove.x, liveMove.y, liveMove.metaState
            )
            offsetEventToRecycler(recycler, down)
            recycler.dispatchTouchEvent(down)
            down.recycle()
            downSent = true
        }
    }

    /** Taps stay on this view; horizontal drags are handed over to [targetRecycler]. */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val recycler = targetRecycler ?: return super.onTouchEvent(event)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Always own the stream from the start so our own performClick() fires on a tap.
                activePointerId = event.getPointerId(0)
                downX = event.x
                downY = event.y
                dispatching = false
                downSent = false
                return true
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // Multi-touch: hand the gesture over to the recycler.
                if (!dispatching) {
                    // The synthesized DOWN takes the position of pointer index 0, not of the
                    // pointer that just went down.
                    sendDownToRecycler(recycler, event)
                }
                dispatchEventToRecycler(recycler, event)
                return true
            }

            MotionEvent.ACTION_POINTER_UP -> {
                if (dispatching) {
                    dispatchEventToRecycler(recycler, event)
                }
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Moves after an UP or CANCEL, or before any DOWN, are consumed without effect.
                if (activePointerId != MotionEvent.INVALID_POINTER_ID) {
                    // Distances use pointer index 0 through event.x and event.y.
                    val dx = event.x - downX
                    val dy = event.y - downY
                    // Commit to a horizontal scroll once the move passes the touch slop and is more
                    // horizontal than vertical; a pure tap stays below the slop.
                    if (!dispatching && abs(dx) > touchSlop && abs(dx) > abs(dy)) {
                        sendDownToRecycler(recycler, event)
                    }
                    if (dispatching) {
                        // Forward the move so the recycler scrolls.
                        dispatchEventToRecycler(recycler, event)
                    }
                }
                return true
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                if (dispatching) {
                    // The recycler owns the gesture → let it see the end of the stream too.
                    dispatchEventToRecycler(recycler, event)
                } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                    // Nothing was forwarded, so this is a genuine tap → fire our own click handler.
                    super.performClick()
                }
                // Reset so the next gesture starts undecided and sends its own DOWN.
                dispatching = false
                downSent = false
                activePointerId = MotionEvent.INVALID_POINTER_ID
                return true
            }
        }

        // Any other action is consumed and never forwarded.
        return true
    }
}
