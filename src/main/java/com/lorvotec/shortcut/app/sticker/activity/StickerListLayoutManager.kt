/*
 * A GridLayoutManager for the sticker list whose span sizes come from ItemSpanSizeLookup, built
 * with the activity and 5.
 */
package com.lorvotec.shortcut.app.sticker.activity

import androidx.recyclerview.widget.GridLayoutManager
import business.detail.ItemSpanSizeLookup

class StickerListLayoutManager(
    val activity: StickerListActivity,
    spanCount: Int
) : GridLayoutManager(activity, spanCount) {
    init {
        spanSizeLookup = ItemSpanSizeLookup(activity, 5)
    }
}
