/*
 * Binds the weather tile's layout by looking up each view by its id once, when the object is
 * built. The properties are set in declaration order when bind runs. A layout missing any of these
 * ids therefore fails at bind time, with a NullPointerException naming that id.
 */
package com.zalrara.controlcenter.custom

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R

/** View binding for component_weather (the weather tile). */
class WeatherViews private constructor(private val rootView: View) : ViewBinding {

    override fun getRoot(): View = rootView

    /**
     * Searches the views below the root, not the root itself.
     */
    private fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
        ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    val ivPreview: ImageView = required(R.id.ivPreview)
    val ivWeather: ImageView = required(R.id.ivWeather)
    val tvCity: TextView = required(R.id.tvCity)
    val tvDescribe: TextView = required(R.id.tvDescribe)
    val tvLoading: TextView = required(R.id.tvLoading)
    val tvLongitude: TextView = required(R.id.tvLongitude)
    val tvTemperature: TextView = required(R.id.tvTemperature)
    val tvTemperatureUnit: TextView = required(R.id.tvTemperatureUnit)
    val weatherHoursContainer: ConstraintLayout = required(R.id.weatherHoursContainer)

    companion object {
        @JvmStatic
        fun bind(rootView: View) = WeatherViews(rootView)
    }
}
