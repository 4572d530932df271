/*
 * Battery tile that inflates component_battery into itself; init throws, naming the resource, when
 * any of four required views is missing. updateBattery maps the level to one of six background and
 * progress images and reads a text color from ControlCenterResourceManager for the given data. It
 * loads the images, then shows the percentage.
 */
package com.zalrara.controlcenter.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.Glide
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.tool.loadImage

class BatteryComponentView(context: Context) :  BaseComponentView(context, null, 0){

    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.component_battery, this)

    /**
     * Starts at -1, which no real level matches, so the first update always draws.
     */
    private var lastLevel = -1

    init {
        val missingView = findMissingViewId()

        if (missingView != null) {
            // getResourceName gives the full package:type/entry name, which makes the exception
            // name the exact view.
            val viewName = rootView.resources.getResourceName(missingView)
            throw NullPointerException("Missing required view with ID: $viewName")
        }
    }

    fun updateBattery(level : Int, data: ControlCenterData?){

        // Only the level is compared: a call with the same level but different data returns
        // without redrawing.
        if (lastLevel == level) return

        lastLevel = level

        val bgKey =
            when {
                // Buckets are checked from the top down: 85 gives BG_02, 20 gives BG_05, 19 gives
                // BG_06, and anything of 98 or more gives BG_01.
                level >= 98 -> ControlCenterData.BATTERY_BG_01
                level >= 80 -> ControlCenterData.BATTERY_BG_02
                level >= 60 -> ControlCenterData.BATTERY_BG_03
                level >= 40 -> ControlCenterData.BATTERY_BG_04
                level >= 20 -> ControlCenterData.BATTERY_BG_05
                else -> ControlCenterData.BATTERY_BG_06
            }

        val bgFile =
            ControlCenterResourceManager.getFile(
                bgKey,
                data,
                true
            )

        val ivBattery = rootView.findViewById<AppCompatImageView>(R.id.ivBattery)
        val ivBg = rootView.findViewById<AppCompatImageView>(R.id.ivBg)
        val tvBattery = rootView.findViewById<AppCompatTextView>(R.id.tvBattery)

        // When no file is found, the view keeps whatever image it had before.
        bgFile?.let {

            // The request is tied to this view through Glide.with, and the result is decoded as a
            // Drawable.
            Glide.with(this)
                .`as`(Drawable::class.java)
                .load(it)
                .into(ivBg)
        }

        val progressKey =
            when {
                // Uses the same thresholds as the background, so the progress and background
                // images always come from the same bucket.
                level >= 98 -> ControlCenterData.BATTERY_PG_01
                level >= 80 -> ControlCenterData.BATTERY_PG_02
                level >= 60 -> ControlCenterData.BATTERY_PG_03
                level >= 40 -> ControlCenterData.BATTERY_PG_04
                level >= 20 -> ControlCenterData.BATTERY_PG_05
                else -> ControlCenterData.BATTERY_PG_06
            }

        val progressFile =
            ControlCenterResourceManager.getFile(
                progressKey,
                data,
                true
            )

        progressFile?.let {

            ivBattery.loadImage(it)
        }

        val textColor =
            ControlCenterResourceManager.getColor(
                ControlCenterData.BATTERY_TEXT_COLOR,
                data
            )

        tvBattery.setTextColor(textColor)

        // The text shows the raw level, such as "85%", with no clamping.
        tvBattery.text = "$level%"
    }

    private fun findMissingViewId(): Int? {
        // Views are checked in order and the first missing id is returned, so only one missing
        // view is reported per failure.
        return when {
            rootView.findViewById<CardView?>(R.id.cvBg) == null -> R.id.cvBg
            rootView.findViewById<AppCompatImageView?>(R.id.ivBattery) == null -> R.id.ivBattery
            rootView.findViewById<AppCompatImageView?>(R.id.ivBg) == null -> R.id.ivBg
            rootView.findViewById<AppCompatTextView?>(R.id.tvBattery) == null -> R.id.tvBattery
            else -> null
        }
    }
}
