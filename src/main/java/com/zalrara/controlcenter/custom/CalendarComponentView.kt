/*
 * Builds a calendar tile from component_calendar that shows the full weekday and a month-and-day
 * line above a CalendarGridView. The views it finds are packed into an n_2 together with root.
 * Later code reaches them through the n_2's second, third and fourth members by casting. The tile
 * gets its default style at construction and can be restyled through applyStyle. It refreshes on
 * date, time or time-zone broadcasts while attached.
 */
package com.zalrara.controlcenter.custom

import androidx.viewbinding.ViewBindings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.work.impl.model.n_2
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalendarComponentView(context: Context) : BaseComponentView(context, null, 0) {

    private val root: View = LayoutInflater.from(context).inflate(R.layout.component_calendar, this)
    /**
     * Lookups stop at the first view that is missing, and missingId is moved forward before each
     * lookup so the exception names that view. Construction fails rather than produce a partly
     * filled binding.
     */
    private val binding: n_2 = run {
        // Look up the layout's views, reporting the first one that is missing
        var missingId = R.id.calendarGrid
        val calendarGrid = ViewBindings.findChildViewById<View>(root, R.id.calendarGrid) as CalendarGridView?
        if (calendarGrid != null) {
            missingId = R.id.tvDate
            val tvDate = ViewBindings.findChildViewById<View>(root, R.id.tvDate) as AppCompatTextView?
            if (tvDate != null) {
                missingId = R.id.tvWeek
                val tvWeek = ViewBindings.findChildViewById<View>(root, R.id.tvWeek) as AppCompatTextView?
                if (tvWeek != null) {
                    return@run n_2(5, root, calendarGrid, tvDate, tvWeek)
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * This runs after binding is built, since both calls write to the bound views.
     */
    init {
        applyStyle(null)

        updateDate()
    }

    fun updateDate() {
        val calendar = Calendar.getInstance()
        // Both formats follow the device locale. In an English locale a Tuesday the 5th gives
        // Tuesday and the full month name followed by 5.
        val dayOfWeekFormat = SimpleDateFormat("EEEE", Locale.getDefault())
        val dateFormat = SimpleDateFormat("MMMM d", Locale.getDefault())
        (binding.fourth as AppCompatTextView).text = dayOfWeekFormat.format(calendar.time)
        (binding.third as AppCompatTextView).text = dateFormat.format(calendar.time)
    }

    /**
     * The background falls back to bg_control_center_group when no drawable copy comes back. The
     * text color goes to both labels and to the grid. The today color and today background go only
     * to the grid.
     */
    fun applyStyle(data: ControlCenterData?) {
        val background = ControlCenterResourceManager.getDrawableCopy(
            name = ControlCenterData.CALENDAR_BACKGROUND,
            data = data
        )
        if (background == null) {
            setBackgroundResource(R.drawable.bg_control_center_group)
        } else {
            setBackground(background)
        }
        val textColor = ControlCenterResourceManager.getColor(
            name = ControlCenterData.CALENDAR_TEXT_COLOR,
            data = data
        )
        val todayTextColor = ControlCenterResourceManager.getColor(
            name = ControlCenterData.CALENDAR_TODAY_COLOR,
            data = data
        )
        val todayBackground = ControlCenterResourceManager.getDrawableCopy(
            name = ControlCenterData.CALENDAR_TODAY_BACKGROUND,
            data = data
        )
        (binding.fourth as AppCompatTextView).setTextColor(textColor)
        (binding.third as AppCompatTextView).setTextColor(textColor)

        (binding.second as CalendarGridView).setStyle(textColor, todayTextColor, todayBackground)
    }

    /**
     * This is set after init and used only by the attach and detach callbacks.
     */
    private val timeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) = updateDate()
    }
    /**
     * True from onAttachedToWindow until onDetachedFromWindow.
     */
    var attached = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        attached = true

        // Date, clock and time-zone changes can each change the day shown, so all three call
        // updateDate.
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_DATE_CHANGED)
        filter.addAction(Intent.ACTION_TIME_CHANGED)
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        context.registerReceiver(timeReceiver, filter)
    }

    override fun onDetachedFromWindow() {
        attached = false

        super.onDetachedFromWindow()

        try {
            context.unregisterReceiver(timeReceiver)
        } catch (e: Exception) {
            // The receiver may not be registered
        }
    }

}
