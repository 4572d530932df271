package com.zalrara.controlcenter.custom

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.tool.DimensionUtils
import com.zalrara.controlcenter.tool.loadImage
import java.io.File

/**
 * The panel's status row (component type 100): the Wi-Fi state and the battery drawn with the
 * theme's status-bar icons, and an airplane icon while airplane mode is on. It is never locked.
 */
class StatusBarComponentView(context: Context) : BaseComponentView(context, null, 0) {

    private val airplaneView = ImageView(context).apply {
        setImageResource(R.drawable.ic_airplane)
        isVisible = false
    }

    private val wifiView = ImageView(context)

    private val batteryView = ImageView(context)

    init {
        val size = DimensionUtils.dpToPx(16)
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(airplaneView, LinearLayout.LayoutParams(size, size))
            addView(wifiView, LinearLayout.LayoutParams(size, size).apply {
                marginStart = DimensionUtils.dpToPx(4)
            })
            addView(batteryView, LinearLayout.LayoutParams(size, size).apply {
                marginStart = DimensionUtils.dpToPx(4)
            })
        }
        addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            endToEnd = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        })
    }

    fun updateAirplane(airplaneMode: Boolean) {
        airplaneView.isVisible = airplaneMode
    }

    fun updateWifi(connected: Boolean) {
        val key = if (connected) ControlCenterData.STATUS_BAR_WIFI_1 else ControlCenterData.STATUS_BAR_WIFI_0
        wifiView.showIcon(ControlCenterResourceManager.getFile(key, null, true))
    }

    /** The battery icon that applyBatteryStatus chose for the level. */
    fun updateBattery(file: File?) = batteryView.showIcon(file)

    /** Draws [file]; none when the theme has no such file. */
    private fun ImageView.showIcon(file: File?) {
        if (file != null) {
            loadImage(file)
        } else {
            setImageDrawable(null)
        }
    }
}
