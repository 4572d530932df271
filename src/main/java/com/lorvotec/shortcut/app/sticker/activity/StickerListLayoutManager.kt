package com.lorvotec.shortcut.app.sticker.activity

import androidx.appcompat.app.f0_2
import androidx.recyclerview.widget.GridLayoutManager
import business.detail.ItemSpanSizeLookup

class StickerListLayoutManager(
    val activity: StickerListActivity,
    spanCount: Int
) : GridLayoutManager(spanCount) {
    override fun x(): f0_2 {
        // The size of each item comes from ItemSpanSizeLookup, built with this activity and 5.
        return ItemSpanSizeLookup(activity, 5)
    }
}
