/*
 * Inflates the toast layout into a horizontal, wrap-content linear layout that starts hidden with
 * the toast background, and exposes its child views through binding for the owner to fill and
 * show.
 */
package com.zalrara.controlcenter.custom

import androidx.core.view.isVisible

import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding.LayoutControlCenterToastBinding
import com.zalrara.controlcenter.service.ControlCenterService

class ControlCenterToastView(context: ControlCenterService) : LinearLayoutCompat(context, null, 0) {

    private val rootView = LayoutInflater.from(context).inflate(R.layout.layout_control_center_toast, this)
    val binding = LayoutControlCenterToastBinding.bind(rootView)

    init {
        this.isVisible = false

        orientation = HORIZONTAL
        layoutParams = LinearLayoutCompat.LayoutParams(-2, -2)
        setBackgroundResource(R.drawable.bg_control_center_toast)
    }

}
