package com.zalrara.controlcenter.custom

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.e0_2
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.v_2
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import views.ViewLookup
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Control-center tile showing today's weekday, day of month and month name above a month grid. Its
 * text is refreshed from date, time and time-zone broadcasts.
 */
class Calendar2ComponentView(context: Context) : BaseComponentView(context, null, 0) {

    private val root: View = LayoutInflater.from(context).inflate(R.layout.component_calendar_2, this)
    /**
     * Declared before init because init reads it. Property initializers and init blocks run in
     * source order.
     */
    private val binding: v_2 = run {
        // Look up the layout's views, reporting the first one that is missing
        var missingId = R.id.calendarGrid
        val calendarGrid = ViewLookup.findChildViewById(R.id.calendarGrid, root) as CalendarGridView?
        if (calendarGrid != null) {
            missingId = R.id.placeHolder
            val placeHolder: View? = ViewLookup.findChildViewById(R.id.placeHolder, root)
            if (placeHolder != null) {
                missingId = R.id.tvDate
                val tvDate = ViewLookup.findChildViewById(R.id.tvDate, root) as AppCompatTextView?
                if (tvDate != null) {
                    missingId = R.id.tvMonth
                    val tvMonth = ViewLookup.findChildViewById(R.id.tvMonth, root) as AppCompatTextView?
                    if (tvMonth != null) {
                        missingId = R.id.tvWeek
                        val tvWeek = ViewLookup.findChildViewById(R.id.tvWeek, root) as AppCompatTextView?
                        if (tvWeek != null) {
                            return@run v_2(root, calendarGrid, placeHolder, tvDate, tvMonth, tvWeek, 3)
                        }
                    }
                }
            }
        }
        // missingId always holds the ID of the first lookup that returned null, so the message
        // names that view.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Runs before timeReceiver and attached below are initialized, so nothing called from here may
     * use them.
     */
    init {
        applyStyle(null)

        updateDate()
    }

    fun updateDate() {
        val cal = Calendar.getInstance()
        // Locale.ENGLISH fixes the names whatever the device language. "EEE" gives e.g. "Mon",
        // which is upper-cased to "MON".
        val dayOfWeek = SimpleDateFormat("EEE", Locale.ENGLISH).format(cal.time).uppercase()
        val dayOfMonth = cal.get(Calendar.DAY_OF_MONTH).toString()
        val month = SimpleDateFormat("MMMM", Locale.ENGLISH).format(cal.time)
        (binding.g as AppCompatTextView).text = dayOfWeek
        (binding.e as AppCompatTextView).text = dayOfMonth
        (binding.f as AppCompatTextView).text = month
    }

    fun applyStyle(data: ControlCenterData?) {
        val background = ControlCenterResourceManager.getDrawableCopy(
            key = ControlCenterData.CALENDAR_2_BACKGROUND,
            data = data
        )
        // With no configured background, the bundled group drawable is used.
        if (background == null) {
            setBackgroundResource(R.drawable.bg_control_center_group)
        } else {
            setBackground(background)
        }
        val textColor = ControlCenterResourceManager.getColor(
            key = ControlCenterData.CALENDAR_2_TEXT_COLOR,
            data = data
        )
        val todayTextColor = ControlCenterResourceManager.getColor(
            key = ControlCenterData.CALENDAR_2_TODAY_COLOR,
            data = data
        )
        // This may be null; it is passed on to the grid unchanged.
        val todayBackground = ControlCenterResourceManager.getDrawableCopy(
            key = ControlCenterData.CALENDAR_2_TODAY_BACKGROUND,
            data = data
        )
        (binding.g as AppCompatTextView).setTextColor(textColor)
        (binding.e as AppCompatTextView).setTextColor(textColor)
        (binding.f as AppCompatTextView).setTextColor(textColor)

        (binding.c as CalendarGridView).setStyle(textColor, todayTextColor, todayBackground)
    }

    private val timeReceiver = e0_2(this, 2)
    var attached = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        attached = true

        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_DATE_CHANGED)
        filter.addAction(Intent.ACTION_TIME_CHANGED)
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        // Registered on every attach and released in onDetachedFromWindow, so the receiver lives
        // only while the view is in a window.
        context.registerReceiver(timeReceiver, filter)
    }

    override fun onDetachedFromWindow() {
        attached = false

        super.onDetachedFromWindow()

        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, e.g. on a detach without a matching attach. That is ignored.
            context.unregisterReceiver(timeReceiver)
        } catch (e: Exception) {
            // The receiver may not be registered
        }
    }

}
