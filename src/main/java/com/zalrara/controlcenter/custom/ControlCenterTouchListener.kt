/*
 * Moves the panel with the finger while a drag is being tracked, and on release decides whether to
 * close it or slide it back.
 */
package com.zalrara.controlcenter.custom

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Drags the open panel back toward the edge it came in from (ControlCenterView.entrancePosition:
 * 0 top, 1 left, 2 right, 3 bottom). Released past dragThreshold it closes, otherwise it slides
 * back. The drag starts where onInterceptTouchEvent recorded the touch.
 */
internal class ControlCenterTouchListener(private val view: ControlCenterView) : View.OnTouchListener {

    /**
     * Distance moved toward the entrance edge. Example: entrance 0, start y 500, now 380 gives
     * 120. Dragging the other way gives 0, so the panel never passes its open place.
     */
    private fun distance(event: MotionEvent): Float = when (view.entrancePosition) {
        1 -> view.touchStartX - event.x
        2 -> event.x - view.touchStartX
        3 -> event.y - view.touchStartY
        else -> view.touchStartY - event.y
    }.coerceAtLeast(0f)

    private fun moveBy(distance: Float) {
        when (view.entrancePosition) {
            1 -> view.translationX = -distance
            2 -> view.translationX = distance
            3 -> view.translationY = distance
            else -> view.translationY = -distance
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // When no drag is tracked, this returns false so the event goes to the view's own
        // handling.
        if (!view.isTouchTracking) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> moveBy(distance(event))
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.isTouchTracking = false
                // Tracking ends first, so later events of this gesture are ignored. When the panel
                // slides back, both translations animate to 0 over 200 ms.
                if (distance(event) > view.dragThreshold) {
                    view.controlCenterListener?.hideWithAnimation()
                } else {
                    view.animate().translationX(0f).translationY(0f).setDuration(200L).start()
                }
            }
        }
        return true
    }
}
