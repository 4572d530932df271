/*
 * Draws a today background behind a day's text, sized from the view and the tag's inset.
 */
package com.zalrara.controlcenter.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatTextView

/** Marks today's cell in CalendarGridView: its background, drawn [inset] px inside a square. */
class TodayTag(val background: Drawable?, val inset: Int)

/** A day of the month in CalendarGridView; a TodayTag tag draws today's background behind it. */
class DayTextView(context: Context) : AppCompatTextView(context) {

    override fun onDraw(canvas: Canvas) {
        val todayTag = tag as? TodayTag
        todayTag?.background?.let { background ->
            // A square centred on the text, as large as the shorter side allows.
            val side = minOf(width, height) - todayTag.inset.coerceAtMost(minOf(width, height) / 2)
            val left = (width - side) / 2
            val top = (height - side) / 2
            background.setBounds(left, top, left + side, top + side)
            background.draw(canvas)
        }
        super.onDraw(canvas)
    }
}
