/*
 * Renders four calendar widget styles, chosen by the widget's view type, and keeps one shared
 * start-of-day refresh alarm running while any of them are counted. getAsyncLayoutId picks a
 * layout for each type, and for type 103 also by size. onDraw then fills the supplied inflated
 * View with today's weekday, month, day or year text, applies the configured font and text color
 * with hard-coded fallbacks, and sets margins and text sizes per WidgetSize; the grid styles also
 * rebuild a Sunday-first month grid. After drawing, onDraw schedules a broadcast to WidgetReceiver
 * for the start of the next day when no count is held yet, then counts this instance once in
 * CalendarAlarm.requestCounter. onUpdateAlarm removes a count and cancels the alarm when it
 * reaches zero, so the two methods must stay paired.
 */
package com.lorvotec.widget.widgethelper

import alarm.AlarmScheduler
import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.RemoteViews
import android.widget.TextView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import com.lorvotec.widget.receiver.WidgetReceiver
import com.lorvotec.widget.utils.CalendarAlarm
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The counter and pending intent live on CalendarAlarm and are reached without an instance, so
 * every provider shares them; only alarmRegistered belongs to a single instance.
 */
class CalendarWidgetProvider : BaseWidgetHelper() {

    /**
     * Becomes true once this instance has added itself to CalendarAlarm.requestCounter, so
     * repeated onDraw calls on the same instance add only one count.
     */
    val alarmRegistered = AtomicBoolean(false)


    /**
     * Unknown view types fall to cd_o here and to the else style in onDraw, so these two when
     * expressions must list the same type numbers. Types 101, 102 and the fallback use one layout
     * for every size, while 103 has a separate layout for each WidgetSize.
     */
    override fun getAsyncLayoutId(
        widgetInfo: WidgetInfo,
        widgetSize: WidgetSize
    ): Int = when (widgetInfo.getViewType()) {
        101 -> R.layout.cd_t
        102 -> R.layout.cd_th
        103 -> when (widgetSize) {
            WidgetSize.SMALL -> R.layout.c_d_fo_s
            WidgetSize.MEDIUM -> R.layout.c_d_fo_m
            WidgetSize.LARGE -> R.layout.c_d_fo_l
        }
        else -> R.layout.cd_o
    }

    /**
     * Returns the same w_a_c container for every view type and size. onDraw never edits the
     * RemoteViews it receives; all of its drawing goes into the passed View.
     */
    override fun createRemoteViews(
        context: Context,
        widgetInfo: WidgetInfo,
        widgetSize: WidgetSize
    ): RemoteViews {
        return RemoteViews(context.packageName, R.layout.w_a_c)
    }

    /**
     * Removes one count from the shared CalendarAlarm.requestCounter. Only the call that brings
     * the count to exactly zero cancels the alarm: with a count of 2, the first call leaves 1 and
     * keeps the alarm, and the second reaches 0 and cancels it. Parameters other than context are
     * not used.
     */
    override fun onUpdateAlarm(
        context: Context?,
        appWidgetId: Int,
        size: WidgetSize,
        widgetInfo: WidgetInfo?
    ) {
        if (CalendarAlarm.requestCounter.decrementAndGet() == 0) {
            CalendarAlarm.cancelAlarm(context)
        }
    }

    /**
     * Draws into view, the inflated layout for this type and size, and then does the alarm
     * bookkeeping. Each branch reads the date once from Calendar.getInstance() in the default time
     * zone and locale, so the content reflects the moment of this call until the next redraw.
     */
    override suspend fun onDraw(
        context: Context,
        remoteViews: RemoteViews,
        widgetInfo: WidgetInfo,
        appWidgetId: Int,
        widgetSize: WidgetSize,
        view: View?,
        appWidgetManager: AppWidgetManager
    ) {

        // A null view returns before anything else, so that call does no drawing, no alarm
        // scheduling and no counting.
        if (view == null) return

        // Each branch looks up its own ids in view, so the layout chosen for that type in
        // getAsyncLayoutId must contain them. A missing id gives null, and the first use of that
        // view then throws.
        when (widgetInfo.getViewType()) {
            101 -> {
                // MONTH, DAY_OF_MONTH and DAY_OF_WEEK are saved before mCalendar is moved back to
                // the grid start, because the loop below compares every cell with these saved
                // values.
                val mCalendar = Calendar.getInstance()
                val month = mCalendar[Calendar.MONTH]
                val today = mCalendar[Calendar.DAY_OF_MONTH]
                val day = mCalendar[Calendar.DAY_OF_WEEK]
                val week = mCalendar[Calendar.WEEK_OF_MONTH]

                val llRoot = view.findViewById<LinearLayout>(R.id.ll_root)
                val tvMonth = view.findViewById<TextView>(R.id.month_label)

                // Shows only the full month name in the default locale; this style has no weekday
                // or day-number label.
                tvMonth.text = DateFormat.format("MMMM", mCalendar)


                // Set Font and Text Color
                try {
                    // A null or blank font falls back to quicksand. The month label is always
                    // bold, whichever font is used.
                    if (widgetInfo.font.isNullOrBlank()) {
                        tvMonth.setTypeface(WidgetManager.getCachedFont("quicksand"), Typeface.BOLD)
                    } else {
                        tvMonth.setTypeface(WidgetManager.getCachedFont(widgetInfo.font), Typeface.BOLD)
                    }

                    // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws on anything else.
                    // An unparseable text color therefore lands in the catch, and the fixed
                    // default color is used instead.
                    tvMonth.setTextColor(
                        android.graphics.Color.parseColor(
                            if (widgetInfo.textColor.isNullOrBlank()) "#ff59514a" else widgetInfo.textColor
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    tvMonth.setTextColor(android.graphics.Color.parseColor("#ff59514a"))
                }

                // Responsive Margins and Text Size
                when (widgetSize) {
                    // The cast requires ll_root's parent in the layout to be a RelativeLayout.
                    // Assigning the edited params back is what makes the new margins take effect.
                    WidgetSize.SMALL -> {
                        val marginSmall = SystemUtils.dpToPxRounded(12)
                        llRoot.layoutParams = (llRoot.layoutParams as RelativeLayout.LayoutParams).apply {
                            setMargins(
                                marginSmall,
                                marginSmall,
                                marginSmall,
                                marginSmall
                            )
                        }
                        tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    }

                    WidgetSize.MEDIUM -> {
                        val hMargin = SystemUtils.dpToPxRounded(50)
                        val topMargin = SystemUtils.dpToPxRounded(5)
                        llRoot.layoutParams = (llRoot.layoutParams as RelativeLayout.LayoutParams).apply {
                            setMargins(
                                hMargin,
                                topMargin,
                                hMargin,
                                0
                            )
                        }
                        tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    }

                    WidgetSize.LARGE -> {
                        val marginLarge = SystemUtils.dpToPxRounded(20)
                        llRoot.layoutParams = (llRoot.layoutParams as RelativeLayout.LayoutParams).apply {
                            setMargins(
                                marginLarge,
                                marginLarge,
                                marginLarge,
                                marginLarge
                            )
                        }
                        tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36f)
                    }
                }

                // Move back to the first cell of the month grid
                mCalendar.add(Calendar.DAY_OF_YEAR, -(today - 1 + ((day - today) % 7 + 7) % 7))
                // The shift above lands on the Sunday of the first grid row. Example: a Wednesday
                // (day 4) the 17th goes back 16 days to the 1st and 1 more, 17 days. That is
                // the last day of the previous month, the Sunday before a Monday 1st.
                val calendarLayout = view.findViewById<LinearLayout>(R.id.calendar)
                // Clearing first stops a redraw of the same view from adding a second set of rows
                // under the old ones.
                calendarLayout.removeAllViews()

                // Six rows of seven cells cover 42 days, which always reaches the month's last
                // day, because the first row holds the 1st and at most six earlier days. A 31-day
                // month that starts on a Saturday fills exactly six rows.
                for (weekIndex in 0..5) {
                    val weekRow = LinearLayout(context)
                    weekRow.orientation = LinearLayout.HORIZONTAL
                    // Becomes true once any cell in this row falls in the current month. Rows that
                    // stay false are not added, so a 28-day February that starts on a Sunday shows
                    // four rows, and other months show five or six.
                    var hasDate = false

                    for (dayIndex in 0..6) {
                        // Comparing only the month is enough, because the 42-day walk never
                        // reaches the same month of another year.
                        val isDateVisible = mCalendar[Calendar.MONTH] == month
                        val isToday = isDateVisible && mCalendar[Calendar.DAY_OF_MONTH] == today

                        // Each day is a FrameLayout holding a centered TextView, so the fixed-size
                        // digit square and its today highlight sit in the middle of an equal-width
                        // cell.
                        val dateContainer = FrameLayout(context)
                        val textView = TextView(context).apply {
                            gravity = Gravity.CENTER
                            val padding = SystemUtils.dpToPxRounded(1)
                            setPadding(padding, padding, padding, padding)
                        }
                        // The text view must be added with FrameLayout params before the size
                        // block below, because that block casts textView.layoutParams to
                        // FrameLayout.LayoutParams.
                        dateContainer.addView(
                            textView,
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                Gravity.CENTER
                            )
                        )

                        // Grid digits always use quicksand bold; widgetInfo.font only affects the
                        // month label in this style.
                        textView.setTypeface(WidgetManager.getCachedFont("quicksand"), Typeface.BOLD)
                        textView.text = mCalendar[Calendar.DAY_OF_MONTH].toString()

                        // Responsive Cell Size & Text size
                        when (widgetSize) {
                            // SMALL and MEDIUM use the same 20 dp square with 12 dp text, and
                            // LARGE uses 30 dp and 18 dp. A change meant for several sizes has to
                            // be made in each arm.
                            WidgetSize.SMALL -> {
                                val itemSize = SystemUtils.dpToPxRounded(20)
                                textView.layoutParams = (textView.layoutParams as FrameLayout.LayoutParams).apply {
                                    width = itemSize
                                    height = itemSize
                                }
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                            }

                            WidgetSize.MEDIUM -> {
                                val itemSize = SystemUtils.dpToPxRounded(20)
                                textView.layoutParams = (textView.layoutParams as FrameLayout.LayoutParams).apply {
                                    width = itemSize
                                    height = itemSize
                                }
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                            }

                            WidgetSize.LARGE -> {
                                val itemSize = SystemUtils.dpToPxRounded(30)
                                textView.layoutParams = (textView.layoutParams as FrameLayout.LayoutParams).apply {
                                    width = itemSize
                                    height = itemSize
                                }
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                            }
                        }

                        // Set Text Color
                        try {
                            // This is the same parse-or-default rule as the month label, repeated
                            // for every cell. One bad color string therefore causes a caught
                            // exception and a printed stack trace for each of the 42 cells.
                            textView.setTextColor(
                                android.graphics.Color.parseColor(
                                    if (widgetInfo.textColor.isNullOrBlank()) "#ff59514a" else widgetInfo.textColor
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            textView.setTextColor(android.graphics.Color.parseColor("#ff59514a"))
                        }

                        // Today Background
                        if (isToday) {
                            // The 25 dp corner radius is more than half of the 20 or 30 dp square,
                            // and GradientDrawable limits the radius to half the smaller side, so
                            // the highlight draws as a circle behind today's digits.
                            val backgroundDrawable = GradientDrawable().apply {
                                shape = GradientDrawable.RECTANGLE
                                SystemUtils.screenWidth
                                cornerRadius = SystemUtils.dpToPxFloat(25)
                                try {
                                    // Builds a translucent tint by putting the alpha digits 33 in
                                    // front of the text color's digits after the '#'; for example,
                                    // #112233 becomes #33112233. Only a six-digit #RRGGBB color
                                    // forms a valid string this way. An eight-digit or null color
                                    // gives a string parseColor rejects, and the catch uses the
                                    // fixed translucent default.
                                    setColor(
                                        android.graphics.Color.parseColor(
                                            "#33" + widgetInfo.textColor?.substring(
                                                1
                                            )
                                        )
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    setColor(android.graphics.Color.parseColor("#3359514a"))
                                }
                            }
                            textView.background = backgroundDrawable
                        } else {
                            textView.background = null
                        }

                        // Cells outside the month are INVISIBLE rather than GONE, so they keep
                        // their width and every column stays under the same weekday.
                        if (isDateVisible) {
                            hasDate = true
                            dateContainer.visibility = View.VISIBLE
                        } else {
                            dateContainer.visibility = View.INVISIBLE
                        }

                        // Zero width with weight 1 splits the row into seven equal columns,
                        // whatever the width of each digit string.
                        weekRow.addView(
                            dateContainer,
                            LinearLayout.LayoutParams(
                                0,
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                1f
                            )
                        )
                        // Moving one day per cell is what walks the grid. Calendar.add with
                        // DAY_OF_YEAR rolls over month and year ends, so the walk continues from
                        // the previous month into the next.
                        mCalendar.add(Calendar.DAY_OF_YEAR, 1)
                    }

                    // Rows get zero height and weight 1, so the four to six rows that are added
                    // share the calendar's height equally.
                    if (hasDate) {
                        calendarLayout.addView(
                            weekRow,
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                0,
                                1f
                            )
                        )
                    }
                }
            }

            102 -> {

                // This style shows the day number, month name and full weekday name with no grid,
                // so the calendar is never moved.
                val calendar = Calendar.getInstance()
                val dayOfMonth = calendar[Calendar.DAY_OF_MONTH]
                val dayOfWeekCal =
                    calendar[Calendar.DAY_OF_WEEK] // 1 = Sunday, 2 = Monday, ...

                val widgetContainer = view.findViewById<LinearLayout>(R.id.widgetContainer)
                val tvDayOfWeek = view.findViewById<TextView>(R.id.tvWeek)
                val tvMonthMain = view.findViewById<TextView>(R.id.tvMonth)
                val tvDateTime = view.findViewById<TextView>(R.id.tvTime)

                // If setting any of the three texts throws, the rest of this block is skipped, and
                // those views keep whatever text the layout already had.
                try {
                    // number of day
                    tvDateTime.text = dayOfMonth.toString()
                    // month
                    tvMonthMain.text = DateFormat.format("MMMM", calendar)
                    // day of week
                    tvDayOfWeek.text =
                        DateFormatSymbols.getInstance().weekdays[dayOfWeekCal]
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    // The weekday and month labels always use bebas. Only the day number takes
                    // widgetInfo.font, and unlike the other styles there is no fallback for a
                    // blank name. An exception here skips the remaining typeface calls.
                    tvDayOfWeek.setTypeface(WidgetManager.getCachedFont("bebas"), Typeface.NORMAL)
                    tvMonthMain.setTypeface(WidgetManager.getCachedFont("bebas"), Typeface.NORMAL)
                    tvDateTime.setTypeface(WidgetManager.getCachedFont(widgetInfo.font), Typeface.BOLD)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    // There is no isNullOrBlank check here. If a null, blank or invalid color
                    // makes parseColor throw, the catch paints all three texts in the fixed
                    // default color.
                    val textColor = Color.parseColor(widgetInfo.textColor)
                    tvDateTime.setTextColor(textColor)
                    tvDayOfWeek.setTextColor(textColor)
                    tvMonthMain.setTextColor(textColor)
                } catch (e: Exception) {
                    val defaultColor = Color.parseColor("#ff59514a")
                    tvDateTime.setTextColor(defaultColor)
                    tvDayOfWeek.setTextColor(defaultColor)
                    tvMonthMain.setTextColor(defaultColor)
                }

                when (widgetSize) {
                    // Each size arm casts widgetContainer's params to RelativeLayout.LayoutParams,
                    // so its parent must be a RelativeLayout, and assigns them back so the margin
                    // change is applied.
                    WidgetSize.SMALL -> {
                        // --- Margin ---
                        val margin = SystemUtils.dpToPxRounded(12)
                        val params =
                            widgetContainer.layoutParams as RelativeLayout.LayoutParams
                        params.setMargins(margin, margin, margin, margin)
                        widgetContainer.layoutParams = params

                        // --- Texts ---
                        tvDateTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36f)
                        tvDayOfWeek.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26f)
                        tvMonthMain.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    }

                    WidgetSize.MEDIUM -> {
                        // --- Margin cố định ---
                        val hMargin = SystemUtils.dpToPxRounded(30)   // margin trái/phải
                        val vMargin = SystemUtils.dpToPxRounded(5)   // margin trên/dưới

                        val params = widgetContainer.layoutParams as RelativeLayout.LayoutParams
                        params.setMargins(hMargin, vMargin, hMargin, vMargin)
                        widgetContainer.layoutParams = params

                        // --- Texts cố định ---
                        tvDateTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38f)
                        tvDayOfWeek.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34f)
                        tvMonthMain.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
                    }


                    WidgetSize.LARGE -> {
                        // --- Margin ---
                        val margin = SystemUtils.dpToPxRounded(20)
                        val params =
                            widgetContainer.layoutParams as RelativeLayout.LayoutParams
                        params.setMargins(margin, margin, margin, margin)
                        widgetContainer.layoutParams = params

                        // --- Texts ---
                        tvDateTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 66f)
                        tvDayOfWeek.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48f)
                        tvMonthMain.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34f)
                    }
                }
            }

            103 -> {

                // This style uses a different fixed default color from the other styles and draws
                // a month grid only for MEDIUM and LARGE.
                val calendar = Calendar.getInstance()
                val month = calendar[Calendar.MONTH]
                val today = calendar[Calendar.DAY_OF_MONTH]
                val day = calendar[Calendar.DAY_OF_WEEK] // Sun=1, Mon=2, ..., Sat=7
                val week = calendar[Calendar.WEEK_OF_MONTH]

                val tvDayWeek = view.findViewById<TextView>(R.id.tvWeek)
                val tvMonthDay = view.findViewById<TextView>(R.id.tvMonth)
                // tvYear is looked up as nullable, and every later use is guarded with ?. or a
                // null check, so a size layout without that id still draws.
                val tvYear: TextView? = view.findViewById(R.id.tvYear)

                // Short weekday name
                tvDayWeek.text = SimpleDateFormat("E").format(Date())
                // The weekday and year labels are formatted from a new Date() with
                // SimpleDateFormat in the default locale, while this label comes from calendar.
                tvMonthDay.text = "${DateFormat.format("MMMM", calendar)} $today"

                if (tvYear != null) {
                    tvYear.text = SimpleDateFormat("yyyy").format(Date())
                }

                // Set Font and Text Color
                try {
                    // A null or blank font falls back to damion for the month-day and year labels;
                    // the short weekday label keeps the layout's typeface.
                    if (widgetInfo.font.isNullOrBlank()) {
                        tvMonthDay.setTypeface(WidgetManager.getCachedFont("damion"), Typeface.NORMAL)
                        tvYear?.setTypeface(WidgetManager.getCachedFont("damion"), Typeface.NORMAL)
                    } else {
                        tvMonthDay.setTypeface(WidgetManager.getCachedFont(widgetInfo.font), Typeface.NORMAL)
                        tvYear?.setTypeface(WidgetManager.getCachedFont(widgetInfo.font), Typeface.NORMAL)
                    }
                    // All three calls parse the same string. If it is invalid, the first call
                    // throws, and the catch sets all three labels to the fixed default, including
                    // any that were not reached.
                    tvDayWeek.setTextColor(
                        android.graphics.Color.parseColor(
                            if (widgetInfo.textColor.isNullOrBlank()) "#ffffffff" else widgetInfo.textColor
                        )
                    )
                    tvMonthDay.setTextColor(
                        android.graphics.Color.parseColor(
                            if (widgetInfo.textColor.isNullOrBlank()) "#ffffffff" else widgetInfo.textColor
                        )
                    )
                    tvYear?.setTextColor(
                        android.graphics.Color.parseColor(
                            if (widgetInfo.textColor.isNullOrBlank()) "#ffffffff" else widgetInfo.textColor
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    tvDayWeek.setTextColor(android.graphics.Color.parseColor("#ffffffff"))
                    tvMonthDay.setTextColor(android.graphics.Color.parseColor("#ffffffff"))
                    tvYear?.setTextColor(android.graphics.Color.parseColor("#ffffffff"))
                }

                // Responsive Text Sizes
                when (widgetSize) {
                    // Text sizes here are raw pixels from SystemUtils.scaleByWidth rather than dp.
                    // SMALL and MEDIUM use the same values, and tvYear is resized only for LARGE.
                    WidgetSize.SMALL -> {
                        tvDayWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemUtils.scaleByWidth(58).toFloat())
                        tvMonthDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemUtils.scaleByWidth(20).toFloat())
                    }

                    WidgetSize.MEDIUM -> {
                        tvDayWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemUtils.scaleByWidth(58).toFloat())
                        tvMonthDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemUtils.scaleByWidth(20).toFloat())
                    }

                    WidgetSize.LARGE -> {
                        tvDayWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemUtils.scaleByWidth(70).toFloat())
                        tvMonthDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemUtils.scaleByWidth(20).toFloat())
                        tvYear?.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemUtils.scaleByWidth(20).toFloat())
                    }
                }

                // SMALL shows only the labels, so the whole grid block, including the calendar
                // lookup, is skipped; a SMALL layout therefore does not need the calendar id.
                if (widgetSize != WidgetSize.SMALL) {
                    // Move back to the first cell of the month grid
                    calendar.add(Calendar.DAY_OF_YEAR, -(today - 1 + ((day - today) % 7 + 7) % 7))

                    // Example of the shift above: on Sunday the 10th, with day 1, ((1 - 10) % 7 +
                    // 7) % 7 is 5, so the calendar moves back 9 + 5 = 14 days. That lands on the
                    // Sunday five days before a Friday 1st.
                    val calendarLayout = view.findViewById<LinearLayout>(R.id.calendar)
                    calendarLayout.removeAllViews()

                    for (weekIndex in 0..5) {
                        val weekRow = LinearLayout(context)
                        weekRow.orientation = LinearLayout.HORIZONTAL
                        var hasDate = false

                        for (dayIndex in 0..6) {
                            val isDateVisible = calendar[Calendar.MONTH] == month
                            val isToday = isDateVisible && calendar[Calendar.DAY_OF_MONTH] == today

                            val dateContainer = FrameLayout(context)
                            val textView = TextView(context).apply {
                                gravity = Gravity.CENTER
                                val padding = SystemUtils.dpToPxRounded(1)
                                setPadding(padding, padding, padding, padding)
                            }

                            dateContainer.addView(
                                textView,
                                FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    Gravity.CENTER
                                )
                            )

                            textView.setTypeface(WidgetManager.getCachedFont("quicksand"), Typeface.BOLD)
                            textView.text = calendar[Calendar.DAY_OF_MONTH].toString()

                            // Responsive Cell Size & Text Size
                            when (widgetSize) {
                                // Never reached, since this grid is built only when widgetSize is
                                // not SMALL.
                                WidgetSize.SMALL -> {}

                                WidgetSize.MEDIUM -> {
                                    val itemSize = SystemUtils.dpToPxRounded(20)
                                    textView.layoutParams = (textView.layoutParams as FrameLayout.LayoutParams).apply {
                                        width = itemSize
                                        height = itemSize
                                    }
                                    // Unlike the other grid styles, cell text here is set in
                                    // pixels from scaleByWidth rather than in dp, while the cell
                                    // square is still sized in dp.
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemUtils.scaleByWidth(10).toFloat())
                                }

                                WidgetSize.LARGE -> {
                                    val itemSize = SystemUtils.dpToPxRounded(30)
                                    textView.layoutParams = (textView.layoutParams as FrameLayout.LayoutParams).apply {
                                        width = itemSize
                                        height = itemSize
                                    }
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemUtils.scaleByWidth(14).toFloat())
                                }
                            }

                            // Set Text Color
                            try {
                                textView.setTextColor(
                                    android.graphics.Color.parseColor(
                                        if (widgetInfo.textColor.isNullOrBlank()) "#ffffffff" else widgetInfo.textColor
                                    )
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                textView.setTextColor(android.graphics.Color.parseColor("#ffffffff"))
                            }

                            // Highlight Today
                            if (isToday) {
                                val backgroundDrawable = GradientDrawable().apply {
                                    shape = GradientDrawable.RECTANGLE
                                    SystemUtils.screenWidth
                                    cornerRadius = SystemUtils.dpToPxFloat(25)
                                    try {
                                        // Uses the alpha digits 4D instead of 33. The same rule
                                        // applies: only a six-digit #RRGGBB color builds a valid
                                        // string, and anything else falls back to the fixed 4D
                                        // color.
                                        setColor(
                                            android.graphics.Color.parseColor(
                                                "#4D" + widgetInfo.textColor?.substring(
                                                    1
                                                )
                                            )
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        setColor(android.graphics.Color.parseColor("#4DFFFFFF"))
                                    }
                                }
                                textView.background = backgroundDrawable
                            } else {
                                textView.background = null
                            }

                            if (isDateVisible) {
                                hasDate = true
                                dateContainer.visibility = View.VISIBLE
                            } else {
                                dateContainer.visibility = View.INVISIBLE
                            }

                            weekRow.addView(
                                dateContainer,
                                LinearLayout.LayoutParams(
                                    0,
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    1f
                                )
                            )
                            calendar.add(Calendar.DAY_OF_YEAR, 1)
                        }

                        if (hasDate) {
                            calendarLayout.addView(
                                weekRow,
                                LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    0,
                                    1f
                                )
                            )
                        }
                    }
                }

            }

            else -> {
                // The fallback style shows the full weekday name, the month name with the day
                // number, and a month grid with digits in dm italic.
                val mCalendar = Calendar.getInstance()
                val month = mCalendar[Calendar.MONTH]
                val today = mCalendar[Calendar.DAY_OF_MONTH]
                val day = mCalendar[Calendar.DAY_OF_WEEK]
                val week = mCalendar[Calendar.WEEK_OF_MONTH]

                val llRoot = view.findViewById<LinearLayout>(R.id.ll_root)
                val tvWeek = view.findViewById<TextView>(R.id.week_label)
                val tvMonth = view.findViewById<TextView>(R.id.month_label)

                // DateFormatSymbols.weekdays is indexed directly by Calendar's DAY_OF_WEEK values,
                // Sunday at 1 through Saturday at 7, so day needs no offset.
                tvWeek.text = DateFormatSymbols.getInstance().weekdays[day]
                tvMonth.text = "${DateFormat.format("MMMM", mCalendar)} $today"

                // Set Font and Text Color
                try {
                    // The user's font, or dm when none is set, applies only to the weekday label;
                    // the month label keeps its layout typeface.
                    if (widgetInfo.font.isNullOrBlank()) {
                        tvWeek.setTypeface(WidgetManager.getCachedFont("dm"), Typeface.ITALIC)
                    } else {
                        tvWeek.setTypeface(WidgetManager.getCachedFont(widgetInfo.font), Typeface.ITALIC)
                    }
                    tvWeek.setTextColor(
                        android.graphics.Color.parseColor(
                            if (widgetInfo.textColor.isNullOrBlank()) "#ff59514a" else widgetInfo.textColor
                        )
                    )
                    tvMonth.setTextColor(
                        android.graphics.Color.parseColor(
                            if (widgetInfo.textColor.isNullOrBlank()) "#ff59514a" else widgetInfo.textColor
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    tvWeek.setTextColor(android.graphics.Color.parseColor("#ff59514a"))
                    tvMonth.setTextColor(android.graphics.Color.parseColor("#ff59514a"))
                }

                // Responsive Margins and Text Size
                when (widgetSize) {
                    WidgetSize.SMALL -> {
                        val marginSmall = SystemUtils.dpToPxRounded(12)
                        llRoot.layoutParams = (llRoot.layoutParams as RelativeLayout.LayoutParams).apply {
                            setMargins(
                                marginSmall,
                                marginSmall,
                                marginSmall,
                                marginSmall
                            )
                        }
                        tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
                        tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                    }

                    WidgetSize.MEDIUM -> {
                        val hMargin = SystemUtils.dpToPxRounded(50)
                        // A 0 dp vertical margin converts to 0 px, so MEDIUM sets side margins
                        // only.
                        val vMargin = SystemUtils.dpToPxRounded(0)
                        llRoot.layoutParams = (llRoot.layoutParams as RelativeLayout.LayoutParams).apply {
                            setMargins(
                                hMargin,
                                vMargin,
                                hMargin,
                                vMargin
                            )
                        }

                        tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                        tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    }

                    WidgetSize.LARGE -> {
                        val marginLarge = SystemUtils.dpToPxRounded(20)
                        llRoot.layoutParams = (llRoot.layoutParams as RelativeLayout.LayoutParams).apply {
                            setMargins(
                                marginLarge,
                                marginLarge,
                                marginLarge,
                                marginLarge
                            )
                        }
                        tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40f)
                        tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
                    }
                }

                // Move back to the first cell of the month grid
                mCalendar.add(Calendar.DAY_OF_YEAR, -(today - 1 + ((day - today) % 7 + 7) % 7))
                // The shift above lands on the first row's Sunday. Example: Wednesday the 17th of a
                // month that starts on a Monday moves back 16 + 1 = 17 days.
                val calendarLayout = view.findViewById<LinearLayout>(R.id.calendar)
                // The grid below repeats type 101's construction cell for cell, apart from the dm
                // italic digit font, so a change to one grid usually has to be copied to the
                // other.
                calendarLayout.removeAllViews()

                for (weekIndex in 0..5) {
                    val weekRow = LinearLayout(context)
                    weekRow.orientation = LinearLayout.HORIZONTAL
                    var hasDate = false

                    for (dayIndex in 0..6) {
                        val isDateVisible = mCalendar[Calendar.MONTH] == month
                        val isToday = isDateVisible && mCalendar[Calendar.DAY_OF_MONTH] == today

                        val dateContainer = FrameLayout(context)
                        val textView = TextView(context).apply {
                            gravity = Gravity.CENTER
                            val padding = SystemUtils.dpToPxRounded(1)
                            setPadding(padding, padding, padding, padding)
                        }
                        dateContainer.addView(
                            textView,
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                Gravity.CENTER
                            )
                        )

                        // Grid digits always use dm italic, whatever widgetInfo.font is; this
                        // matches the default weekday font rather than the user's choice.
                        textView.setTypeface(WidgetManager.getCachedFont("dm"), Typeface.ITALIC)
                        textView.text = mCalendar[Calendar.DAY_OF_MONTH].toString()

                        // Responsive Cell Size & Text size
                        when (widgetSize) {
                            WidgetSize.SMALL -> {
                                val itemSize = SystemUtils.dpToPxRounded(20)
                                textView.layoutParams = (textView.layoutParams as FrameLayout.LayoutParams).apply {
                                    width = itemSize
                                    height = itemSize
                                }
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                            }

                            WidgetSize.MEDIUM -> {
                                val itemSize = SystemUtils.dpToPxRounded(20)
                                textView.layoutParams = (textView.layoutParams as FrameLayout.LayoutParams).apply {
                                    width = itemSize
                                    height = itemSize
                                }
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                            }

                            WidgetSize.LARGE -> {
                                val itemSize = SystemUtils.dpToPxRounded(30)
                                textView.layoutParams = (textView.layoutParams as FrameLayout.LayoutParams).apply {
                                    width = itemSize
                                    height = itemSize
                                }
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                            }
                        }

                        // Set Text Color
                        try {
                            textView.setTextColor(
                                android.graphics.Color.parseColor(
                                    if (widgetInfo.textColor.isNullOrBlank()) "#ff59514a" else widgetInfo.textColor
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            textView.setTextColor(android.graphics.Color.parseColor("#ff59514a"))
                        }

                        // Today Background
                        if (isToday) {
                            val backgroundDrawable = GradientDrawable().apply {
                                shape = GradientDrawable.RECTANGLE
                                SystemUtils.screenWidth
                                cornerRadius = SystemUtils.dpToPxFloat(25)
                                try {
                                    // The same #33 prefix rule as type 101 applies: a six-digit
                                    // color gives a translucent highlight, and anything else falls
                                    // back to the fixed #33 color.
                                    setColor(
                                        android.graphics.Color.parseColor(
                                            "#33" + (widgetInfo.textColor?.substring(
                                                1
                                            ))
                                        )
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    setColor(android.graphics.Color.parseColor("#3359514a"))
                                }
                            }
                            textView.background = backgroundDrawable
                        } else {
                            textView.background = null
                        }

                        if (isDateVisible) {
                            hasDate = true
                            dateContainer.visibility = View.VISIBLE
                        } else {
                            dateContainer.visibility = View.INVISIBLE
                        }

                        weekRow.addView(
                            dateContainer,
                            LinearLayout.LayoutParams(
                                0,
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                1f
                            )
                        )
                        mCalendar.add(Calendar.DAY_OF_YEAR, 1)
                    }

                    if (hasDate) {
                        calendarLayout.addView(
                            weekRow,
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                0,
                                1f
                            )
                        )
                    }
                }
            }
        }

        // Reached after every branch whenever view was non-null. The count is read before this
        // call increments it below, so the first draw across all providers sees 0 and schedules
        // the alarm.
        val currentSize = CalendarAlarm.requestCounter.get()
        // A new alarm is set when no provider is counted yet or no pending intent is stored;
        // otherwise the alarm that is already scheduled is left as it is.
        if (currentSize <= 0 || CalendarAlarm.pendingIntent == null) {
            // Request code 11111, the receiver class and the action together identify this
            // PendingIntent, and FLAG_UPDATE_CURRENT makes a repeat call reuse a matching one.
            // FLAG_IMMUTABLE satisfies the rule from Android 12 that every PendingIntent declares
            // its mutability.
            CalendarAlarm.pendingIntent = PendingIntent.getBroadcast(
                context,
                11111,
                Intent(context, WidgetReceiver::class.java).apply {
                    // Any code that matches this broadcast must use exactly this action string.
                    action = "android.lorvotec.widget.action.ACTION_CALENDER_UPDATE"
                },
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // A null AlarmManager skips scheduling, but the pending intent stays stored. Later
            // draws with a positive count therefore do not try to schedule again.
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            if (alarmManager != null) {
                // Thiết lập thời gian mục tiêu: 00:00:00 của ngày mai
                val triggerCal = Calendar.getInstance().apply {
                    // Adding one day and then zeroing hour, minute and second targets the start of
                    // tomorrow; a draw at 23:30 on the 17th targets 00:00:00 on the 18th.
                    add(Calendar.DAY_OF_YEAR, 1)
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                }
                CalendarAlarm.pendingIntent?.let {
                    try {
                        // RTC uses wall-clock time and does not wake the device, so delivery can
                        // wait until the device is next awake. Any exception from scheduling is
                        // swallowed and pendingIntent stays set, so scheduling is only tried again
                        // once the count is back at zero or below.
                        AlarmScheduler.schedule(
                            alarmManager,
                            AlarmManager.RTC,
                            triggerCal.timeInMillis,
                            it
                        )
                    } catch (e: Exception) {
                        // Scheduling failures are ignored
                    }
                }
            }
        }

        // Count this provider once among the active calendar widgets
        if (!alarmRegistered.get()) {
            // Incremented after scheduling, and only once per instance because of alarmRegistered.
            // With two instances drawn, the count becomes 2, and onUpdateAlarm must run twice
            // before the alarm is cancelled.
            CalendarAlarm.requestCounter.incrementAndGet()
            alarmRegistered.set(true)
        }


    }
}
