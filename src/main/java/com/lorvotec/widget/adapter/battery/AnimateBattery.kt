/*
 * Runs two timed phases. After each wait it refreshes the battery UI, and between the phases it
 * plays the right-side layout animation on the container. It ends by calling startBatteryAnimation
 * again with the same views.
 */
package com.lorvotec.widget.adapter.battery

import android.view.animation.Animation
import android.view.animation.LayoutAnimationController
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import kotlinx.coroutines.delay

private suspend fun Battery4Provider.animateBattery(
    anim: Animation,
    pos: Int,
    flBattery: FrameLayout,
    item: WidgetInfo,
    widgetSize: WidgetSize,
    battery: Int,
    tvBattery: TextView,
    containerLayout: LinearLayout,
    layoutRightAnim: LayoutAnimationController,
    anim2: Animation
) {
    // computeDurationHint is in milliseconds, so a 500 ms hint makes this wait 5000 ms.
    delay(anim.computeDurationHint() + 4500)
    updateBatteryUi(pos, flBattery, item, widgetSize, battery, tvBattery)
    containerLayout.apply {
        layoutAnimation = layoutRightAnim
        startLayoutAnimation()
    }
    // The second wait uses anim2's hint plus the same 4.5-second pause.
    delay(anim2.computeDurationHint() + 4500)
    updateBatteryUi(pos, flBattery, item, widgetSize, battery, tvBattery)
    startBatteryAnimation(
        containerLayout,
        flBattery,
        item,
        pos,
        battery,
        tvBattery,
        widgetSize
    )
}
