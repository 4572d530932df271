/*
 * Holds one parcelable page of sticker sections with paging flags and an offset that defaults to
 * -1.
 */
package com.lorvotec.shortcut.app.sticker.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StickerList(
    var isLoadMore: Boolean = false,
    var hasLoadMore: Boolean = false,
    var sections: MutableList<StickerSection>?,
    val offset: Int = -1
) : Parcelable
