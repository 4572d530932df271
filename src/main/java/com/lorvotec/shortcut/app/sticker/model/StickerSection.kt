/*
 * Holds a parcelable section item with a nullable, mutable list of stickers.
 */
package com.lorvotec.shortcut.app.sticker.model

import android.os.Parcelable
import com.lorvotec.shortcut.common.model.SectionItem
import kotlinx.parcelize.Parcelize

@Parcelize
class StickerSection(val items: MutableList<Sticker>?) : SectionItem(), Parcelable
