/*
 * Holds the chosen sticker and shows it as a full-screen EasyFloat window over the current
 * activity. The float is tagged with the sticker's key, so a repeat call replaces the earlier
 * float instead of stacking a second one.
 */
package com.lorvotec.shortcut.app.sticker.viewmodel

import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.sticker.StickerLibraryClickListener
import com.lorvotec.shortcut.app.sticker.model.Sticker
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import floatwindow.FloatManager

class StickerFloatViewModel : ViewModel() {

    var sticker: Sticker? = null

    fun showFloatingSticker(activity: AppCompatActivity) {
        // Without a sticker set, the call does nothing.
        val current = sticker ?: return
        // Any float already shown for this sticker is removed first.
        FloatManager.dismiss(current.key, true)
        val builder = EasyFloat.with(activity)
        // Sizes, turns and loads the sticker image into the float layout.
        val invokeView = StickerLibraryClickListener(current)
        val config = builder.config
        config.layoutId = R.layout.layout_floating_sticker
        config.invokeView = invokeView
        config.showPattern = ShowPattern.CURRENT_ACTIVITY
        config.sidePattern = SidePattern.DEFAULT
        // This tag is the key that FloatManager.dismiss is given above, which is how a later call
        // finds and removes this float.
        config.floatTag = current.key
        config.dragEnable = false
        config.immersionStatusBar = true
        config.layoutChangedGravity = Gravity.START
        config.floatAnimator = null
        // Width and height match the parent, so the float covers the whole activity. With drag and
        // touch disabled, it also cannot be moved.
        config.widthMatch = true
        config.heightMatch = true
        config.touchEnable = false
        builder.show()
    }
}
