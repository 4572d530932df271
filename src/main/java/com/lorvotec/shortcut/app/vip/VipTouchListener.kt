/*
 * Tells a tap from a drag on the floating no-ads button and acts on release. The down position and
 * the moved flag live in Ref holders passed in by the caller, so their state outlives each event.
 * Every event is consumed by returning true.
 */
package com.lorvotec.shortcut.app.vip

import analytics.AnalyticsLogger
import android.app.Activity
import android.view.MotionEvent
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * 浮动按钮的触摸监听。
 *
 * 点击（未发生移动）→ 打开 VipActivity 并上报 click；拖动后抬起上报 close。
 */
class VipTouchListener(
    private val startX: Ref.FloatRef,
    private val startY: Ref.FloatRef,
    private val moved: Ref.BooleanRef,
    private val activity: Activity,
) : android.view.View.OnTouchListener {

    override fun onTouch(view: android.view.View, event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX.element = x
                startY.element = y
                true
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = abs(x - startX.element)
                val dy = abs(y - startY.element)
                // moved is recomputed on each move from the down point, so a drag back within 15
                // px counts as a tap. For example, down at (100,100) and a move to (120,100) set
                // it, and a move back to (105,100) clears it.
                moved.element = dx > 15 || dy > 15
                true
            }

            MotionEvent.ACTION_UP -> {
                // The float dialog is dismissed on every release, whether it was a tap or a drag.
                VipFloatDialogs.dismiss()
                if (!moved.element) {
                    // 打开 VipActivity，来源 no_ads
                    VipActivity.start(activity, "no_ads")
                    AnalyticsLogger.logItemEvent("no_ads", "click")
                } else {
                    AnalyticsLogger.logItemEvent("no_ads", "close")
                }
                true
            }

            else -> true
        }
    }
}
