/*
 * Lays out one month as rows of seven day cells, with today in its own text color. Construction
 * reads optional sizes from XML and builds the rows once. buildDays recreates every row from
 * calendar and today. setStyle recolors the existing cells in place without rebuilding them. While
 * the grid is attached, a date-change broadcast resets both calendars to the current time and
 * rebuilds, so the grid follows the month as it turns over.
 */
package com.zalrara.controlcenter.custom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.zalrara.controlcenter.R
import com.zalrara.controlcenter.tool.DimensionUtils
import java.util.Calendar
import kotlin.math.ceil
import kotlin.math.min

class CalendarGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Both are read at construction and reset to the current time when the date changes while
     * attached. The grid shows that month.
     */
    private val calendar = Calendar.getInstance()
    private val today = Calendar.getInstance()

    /**
     * Both calendars are set from one timestamp so the month shown and today agree before the
     * rebuild. The rebuild keeps the stored colors.
     */
    private val dateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val now = System.currentTimeMillis()
            calendar.timeInMillis = now
            today.timeInMillis = now
            buildDays()
        }
    }

    private var textColor: Int = Color.WHITE
    private var todayTextColor: Int = Color.BLACK
    private var todayBackground: Drawable? = null

    /**
     * These defaults are in pixels, and init can replace each of them from XML.
     */
    private var todayInset = DimensionUtils.dpToPx(15)
    private var rowSpacing = DimensionUtils.dpToPx(2)
    /**
     * This value is in pixels, because dayTextView applies it with COMPLEX_UNIT_PX. So the default
     * is 14 px, not 14 sp.
     */
    private var dayTextSize = 14f

    init {
        orientation = VERTICAL

        // Attributes are read by styleable index: 0 sets todayInset, 2 sets rowSpacing and 1 sets
        // dayTextSize. Each keeps its default when unset.
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.CalendarGridView)

            todayInset = ta.getDimensionPixelSize(
                0,
                todayInset
            )
            rowSpacing = ta.getDimensionPixelSize(
                2,
                rowSpacing
            )
            dayTextSize = ta.getDimension(
                1,
                dayTextSize
            )

            ta.recycle()
        }

        // The first build uses the default colors, and setStyle can recolor these cells later.
        buildDays()
    }

    /**
     * The colors are stored for later rebuilds before any cell is touched. Blank or non-numeric
     * cells are skipped. Each other cell's number is set on a copy of calendar and compared with
     * today by year, month and day.
     */
    fun setStyle(
        textColor: Int,
        todayTextColor: Int,
        todayBackground: Drawable?
    ) {
        this.textColor = textColor
        this.todayTextColor = todayTextColor
        this.todayBackground = todayBackground

        for (i in 0 until childCount) {
            val row = getChildAt(i) as? LinearLayout ?: continue
            for (j in 0 until row.childCount) {
                val day = row.getChildAt(j) as? TextView ?: continue

                if (day.text.isNullOrEmpty()) continue

                val dayNum = day.text.toString().toIntOrNull() ?: continue
                // A copy is used so that calendar, which decides the month shown, is not moved.
                val cal = calendar.clone() as Calendar
                cal.set(Calendar.DAY_OF_MONTH, dayNum)

                val isToday = cal.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                        cal.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                        cal.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)

                if (isToday) {
                    day.setTextColor(this.todayTextColor)

                    // Square background fitted to the cell, shrunk by the inset
                    val s = min(day.width, day.height) - this.todayInset
                    // newDrawable followed by mutate gives each cell its own drawable, so setting
                    // bounds here leaves todayBackground unchanged. A null background, or one with
                    // no constant state, clears the cell.
                    val background = this.todayBackground?.constantState?.newDrawable()?.mutate()
                    background?.setBounds(0, 0, s, s)

                    day.setBackground(background)
                } else {
                    day.setTextColor(this.textColor)
                    day.setBackground(null)
                }
            }
        }
    }

    private fun buildDays() {
        removeAllViews()

        val cal = calendar.clone() as Calendar
        cal.set(Calendar.DAY_OF_MONTH, 1)

        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so column 0 is Sunday. A 31-day month
        // that starts on a Wednesday (4) needs ceil((3 + 31) / 7) = 5 rows.
        val firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
        val maxDayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        val rows = ceil((firstDayOfWeek - 1 + maxDayOfMonth) / 7.0).toInt()

        for (row in 0 until rows) {
            val hasTop = row > 0
            val layout = LinearLayout(context).apply {
                orientation = HORIZONTAL
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    if (hasTop) topMargin = rowSpacing
                }
            }

            for (col in 0 until 7) {
                // This puts the 1st under its weekday. With firstDayOfWeek 4, row 0 gives -2, -1
                // and 0 in columns 0 to 2, which become blank cells, and 1 in column 3.
                val dayNumber = row * 7 + col + 2 - firstDayOfWeek
                if (dayNumber !in 1..maxDayOfMonth) {
                    // Blank cells keep every row at seven columns.
                    val empty = dayTextView("")
                    empty.setTextColor(textColor)
                    layout.addView(empty)
                    continue
                }

                cal.set(Calendar.DAY_OF_MONTH, dayNumber)

                val isToday = cal.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                        cal.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                        cal.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)

                val day = dayTextView(cal.get(Calendar.DAY_OF_MONTH).toString())
                if (isToday) {
                    day.setTextColor(todayTextColor)
                    // Only today's cell gets a TodayTag, built from the current background and
                    // inset.
                    day.tag = TodayTag(todayBackground, todayInset)
                } else {
                    day.setTextColor(textColor)
                }
                layout.addView(day)
            }

            addView(layout)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only the date change is listened for here, not time or time-zone changes.
        context.registerReceiver(dateReceiver, IntentFilter(Intent.ACTION_DATE_CHANGED))
    }

    override fun onDetachedFromWindow() {
        context.unregisterReceiver(dateReceiver)
        super.onDetachedFromWindow()
    }

    /**
     * Zero width with weight 1 makes the seven cells share the row equally. Half the inset goes on
     * each side as margin.
     */
    private fun dayTextView(text: String): TextView {
        return DayTextView(context).apply {
            this.text = text

            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dayTextSize)
            includeFontPadding = false

            layoutParams = LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                1f
            ).apply {
                leftMargin = todayInset / 2
                rightMargin = todayInset / 2
            }
        }
    }

}
