package com.lorvotec.shortcut.app.sticker.viewmodel

import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.u0_2
import androidx.lifecycle.ViewModel
import androidx.work.impl.model.l_2
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.sticker.model.Sticker
import com.lzf.easyfloat.data.FloatConfig
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import floating.FloatManager

class StickerFloatViewModel : ViewModel() {

    var sticker: Sticker? = null

    fun showFloatingSticker(activity: AppCompatActivity) {
        // Without a sticker nothing is shown and FloatManager is not updated.
        val current = sticker ?: return
        FloatManager.setFloating(current.key, true)
        val builder = l_2(activity)
        val invokeView = u0_2(7, this, current)
        val config = builder.c as FloatConfig
        config.layoutId = R.layout.layout_floating_sticker
        config.invokeView = invokeView
        config.showPattern = ShowPattern.CURRENT_ACTIVITY
        config.sidePattern = SidePattern.DEFAULT
        // Tagged with the same key passed to FloatManager, tying the float to that sticker.
        config.floatTag = current.key
        config.dragEnable = false
        config.immersionStatusBar = true
        config.layoutChangedGravity = Gravity.START
        config.floatAnimator = null
        // Covers the whole window but cannot be dragged or touched.
        config.widthMatch = true
        config.heightMatch = true
        config.touchEnable = false
        builder.r()
    }
}
