/*
 * Each call is one step of a repeating cycle. It waits 3.5 seconds, moves this position's level
 * index forward, then loads the image for the new level into ivProgress as a still frame. It then
 * updates the percentage text and passes control back to loop.
 */
package com.lorvotec.widget.adapter.battery

import androidx.work.impl.model.app
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import battery.BatteryImageHelper
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifOptions
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import kotlinx.coroutines.delay

private suspend fun Battery4Provider.advanceLoop(
    pos: Int,
    root: View,
    item: WidgetInfo,
    flProgress: FrameLayout,
    widgetSize: WidgetSize,
    llBattery: FrameLayout
) {
    delay(3500)
    // step to the next level, wrapping back to the first one after the last
    levelIndexes[pos] = ((levelIndexes[pos] ?: 0) + 1).let { if (it < levels.size) it else 0 }
    // This is read after the index moves, so the image and text show the new level.
    val battery = getBatteryLevel(pos)
    root.findViewById<ImageView>(R.id.ivProgress).apply {
        val url = BatteryImageHelper.getBatteryUrl(battery, item.status)
        Glide.with(app).load(url)
            .fitCenter()
            .set(GifOptions.DISABLE_ANIMATION, true)
            .placeholder(drawable)
            .into(this)
    }
    // For example, a level of 75 shows "75%".
    root.findViewById<TextView?>(R.id.tvBattery)?.text = battery.toString() + "%"
    loop(flProgress, item, pos, widgetSize, root, llBattery)
}
