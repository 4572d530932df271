/*
 * Maps a component type number to the builder that makes its view and gives its default grid size.
 * Each builder is made once and reused. forType picks one by type; any type not listed explicitly
 * is looked up among the single-icon tiles, so an unknown type gets null.
 */
package com.zalrara.controlcenter.tool

import android.content.Context
import com.zalrara.controlcenter.custom.BaseComponentView
import com.zalrara.controlcenter.custom.BatteryComponentView
import com.zalrara.controlcenter.custom.Calendar2ComponentView
import com.zalrara.controlcenter.custom.CalendarComponentView
import com.zalrara.controlcenter.custom.Connectivity2ComponentView
import com.zalrara.controlcenter.custom.ConnectivityComponentView
import com.zalrara.controlcenter.custom.DNDComponentView
import com.zalrara.controlcenter.custom.DecorationComponentView
import com.zalrara.controlcenter.custom.LowPowerComponentView
import com.zalrara.controlcenter.custom.Media2ComponentView
import com.zalrara.controlcenter.custom.Media3ComponentView
import com.zalrara.controlcenter.custom.Media4ComponentView
import com.zalrara.controlcenter.custom.Media5ComponentView
import com.zalrara.controlcenter.custom.MediaComponentView
import com.zalrara.controlcenter.custom.SingleComponentView
import com.zalrara.controlcenter.custom.SliderComponentView
import com.zalrara.controlcenter.custom.WeatherComponentView

/**
 * The view builder of each control-center component type, with the size in grid cells the view
 * is drawn at. Types 16 and 17 (decorations) take their size from the component's config.
 */
object ComponentRegistry {

    /**
     * Adapts a view constructor and a fixed width and height in cells to ComponentBuilder.
     */
    private class Builder(
        type: Int,
        private val width: Int,
        private val height: Int,
        private val factory: (Context) -> BaseComponentView
    ) : ComponentBuilder(type) {
        override fun defaultWidth() = width
        override fun defaultHeight() = height
        override fun createView(context: Context) = factory(context)
    }

    private val connectivity = Builder(1, 2, 2, ::ConnectivityComponentView)
    private val media = Builder(2, 2, 2, ::MediaComponentView)
    private val dnd = Builder(5, 2, 1, ::DNDComponentView)
    /**
     * Brightness and volume share this builder: one column wide and two rows tall.
     */
    private val slider = Builder(6, 1, 2, ::SliderComponentView)
    private val decoration = Builder(16, 1, 1, ::DecorationComponentView)
    private val connectivity2 = Builder(22, 2, 2, ::Connectivity2ComponentView)
    private val media2 = Builder(23, 2, 2, ::Media2ComponentView)
    private val media3 = Builder(24, 2, 2, ::Media3ComponentView)
    private val media4 = Builder(25, 2, 2, ::Media4ComponentView)
    private val media5 = Builder(26, 2, 2, ::Media5ComponentView)
    private val calendar = Builder(27, 2, 2, ::CalendarComponentView)
    private val calendar2 = Builder(28, 2, 2, ::Calendar2ComponentView)
    private val battery = Builder(31, 2, 1, ::BatteryComponentView)
    private val lowPower = Builder(32, 2, 1, ::LowPowerComponentView)
    /**
     * The weather tile spans all four columns and two rows.
     */
    private val weather = Builder(33, 4, 2, ::WeatherComponentView)

    /** The single-icon tiles: 3 auto-rotate, 4 silent, 8 torch, 9 alarm ... 15 screen record. */
    private val singles = (3..15).filter { it != 5 && it != 6 && it != 7 }
        .associateWith { Builder(it, 1, 1, ::SingleComponentView) }

    /** Null for a type without a view (29 and 30, the clocks, have none). */
    fun forType(type: Int): ComponentBuilder? = when (type) {
        1 -> connectivity
        2 -> media
        // Type 5 is left out of singles, so it is built only here, as a 2x1 tile. Singles holds 3,
        // 4 and 8 through 15.
        5 -> dnd
        6, 7 -> slider
        16, 17 -> decoration
        22 -> connectivity2
        23 -> media2
        24 -> media3
        25 -> media4
        26 -> media5
        27 -> calendar
        28 -> calendar2
        31 -> battery
        32 -> lowPower
        // For example, forType(9) reaches the else branch and returns singles[9]. forType(29),
        // forType(0) and any type above 33 find no map entry and return null.
        33 -> weather
        else -> singles[type]
    }
}
