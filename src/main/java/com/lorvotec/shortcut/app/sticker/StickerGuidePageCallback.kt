/*
 * Registered on the guide's ViewPager2, this passes each newly selected zero-based position
 * straight to the indicator and keeps no state of its own.
 */
package com.lorvotec.shortcut.app.sticker

import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.DialogStickerGuideBinding

/** Moves the sticker guide's page indicator to the selected page. */
class StickerGuidePageCallback(private val guideBinding: DialogStickerGuideBinding) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        guideBinding.indicator.setCurrentPage(position)
    }
}
