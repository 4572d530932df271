/*
 * Holds the hourly forecast's data item and the small vertical view that shows one hour of it. The
 * view stacks the time, an 18 dp icon and the temperature, in the order they are added. Callers
 * set each part separately, and the two color setters each change a different text.
 */
package com.zalrara.controlcenter.custom

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalrara.controlcenter.tool.DimensionUtils
import com.zalrara.controlcenter.tool.loadImage
import java.io.File

/** One hour of the weather tile's forecast: "HH:mm", the weather icon's file, degrees. */
data class WeatherHourItem(
    val time: String,
    val weatherIcon: Int,
    val file: File?,
    val temperature: Int
)

/** A column of the weather tile's forecast: time, icon and temperature, top to bottom. */
class WeatherHourView(context: Context) : LinearLayout(context) {

    private val timeView = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f) }

    private val iconView = ImageView(context)

    private val temperatureView = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f) }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val iconSize = DimensionUtils.dpToPx(18)
        addView(timeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(iconView, LayoutParams(iconSize, iconSize))
        addView(temperatureView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun updateTime(time: String) {
        timeView.text = time
    }

    /**
     * Colors only the time; updateTextColor colors only the temperature.
     */
    fun updateTimeColor(color: Int) = timeView.setTextColor(color)

    /**
     * The icon is loaded from a file, not from a resource.
     */
    fun updateWeatherIcon(file: File) = iconView.loadImage(file)

    fun updateTemperature(temperature: String) {
        temperatureView.text = temperature
    }

    fun updateTextColor(color: Int) = temperatureView.setTextColor(color)
}
