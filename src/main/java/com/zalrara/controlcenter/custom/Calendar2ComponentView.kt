/*
 * Builds a calendar tile from component_calendar_2 that shows the weekday, the day of the month
 * and the month name above a CalendarGridView. Construction inflates the layout, puts its views
 * into a CalendarViews holder, applies the default style and fills in the text. While the tile is
 * attached, date, time and time-zone broadcasts refresh that text.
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
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class Calendar2ComponentView(context: Context) : BaseComponentView(context, null, 0) {

    /**
     * Given a parent, inflate attaches the layout to this view and returns that parent, so root is
     * this view itself. It must be initialized before binding, which searches it.
     */
    private val root: View = LayoutInflater.from(context).inflate(R.layout.component_calendar_2, this)
    /**
     * Each view is looked up only once the one before it was found, and missingId is moved forward
     * before each lookup. So when a lookup fails, missingId still names that view. placeHolder
     * must exist but is not kept in CalendarViews.
     */
    private val binding: CalendarViews = run {
        // Look up the layout's views, reporting the first one that is missing
        var missingId = R.id.calendarGrid
        val calendarGrid = ViewBindings.findChildViewById<View>(root, R.id.calendarGrid) as CalendarGridView?
        if (calendarGrid != null) {
            missingId = R.id.placeHolder
            val placeHolder: View? = ViewBindings.findChildViewById<View>(root, R.id.placeHolder)
            if (placeHolder != null) {
                missingId = R.id.tvDate
                val tvDate = ViewBindings.findChildViewById<View>(root, R.id.tvDate) as AppCompatTextView?
                if (tvDate != null) {
                    missingId = R.id.tvMonth
                    val tvMonth = ViewBindings.findChildViewById<View>(root, R.id.tvMonth) as AppCompatTextView?
                    if (tvMonth != null) {
                        missingId = R.id.tvWeek
                        val tvWeek = ViewBindings.findChildViewById<View>(root, R.id.tvWeek) as AppCompatTextView?
                        if (tvWeek != null) {
                            return@run CalendarViews(calendarGrid, tvDate, tvMonth, tvWeek)
                        }
                    }
                }
            }
        }
        // getResourceName gives the id in package:id/name form for the exception message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * This runs after root and binding are set, since both calls write through binding. Null data
     * styles the tile before any ControlCenterData is supplied.
     */
    init {
        applyStyle(null)

        updateDate()
    }

    fun updateDate() {
        // The names use Locale.ENGLISH whatever the device locale is, and the weekday is
        // upper-cased. A Tuesday the 5th shows TUE and 5, with no leading zero.
        val cal = Calendar.getInstance()
        val dayOfWeek = SimpleDateFormat("EEE", Locale.ENGLISH).format(cal.time).uppercase()
        val dayOfMonth = cal.get(Calendar.DAY_OF_MONTH).toString()
        val month = SimpleDateFormat("MMMM", Locale.ENGLISH).format(cal.time)
        binding.tvWeek.text = dayOfWeek
        binding.tvDate.text = dayOfMonth
        binding.tvMonth.text = month
    }

    /**
     * The background falls back to bg_control_center_group when no drawable copy comes back. The
     * text color goes to all three labels and to the grid. The today color and today background go
     * only to the grid, which recolors its existing cells.
     */
    fun applyStyle(data: ControlCenterData?) {
        val background = ControlCenterResourceManager.getDrawableCopy(
            name = ControlCenterData.CALENDAR_2_BACKGROUND,
            data = data
        )
        if (background == null) {
            setBackgroundResource(R.drawable.bg_control_center_group)
        } else {
            setBackground(background)
        }
        val textColor = ControlCenterResourceManager.getColor(
            name = ControlCenterData.CALENDAR_2_TEXT_COLOR,
            data = data
        )
        val todayTextColor = ControlCenterResourceManager.getColor(
            name = ControlCenterData.CALENDAR_2_TODAY_COLOR,
            data = data
        )
        val todayBackground = ControlCenterResourceManager.getDrawableCopy(
            name = ControlCenterData.CALENDAR_2_TODAY_BACKGROUND,
            data = data
        )
        binding.tvWeek.setTextColor(textColor)
        binding.tvDate.setTextColor(textColor)
        binding.tvMonth.setTextColor(textColor)

        binding.calendarGrid.setStyle(textColor, todayTextColor, todayBackground)
    }

    /**
     * This is declared after the init block, so it is set only once init has run. Only the attach
     * and detach callbacks use it.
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

        // Any of these three broadcasts can change the current day, so each one calls updateDate.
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

/** The views of component_calendar_2 this tile writes to. */
private class CalendarViews(
    val calendarGrid: CalendarGridView,
    val tvDate: AppCompatTextView,
    val tvMonth: AppCompatTextView,
    val tvWeek: AppCompatTextView
)
