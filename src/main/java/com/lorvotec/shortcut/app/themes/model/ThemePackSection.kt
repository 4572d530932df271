/*
 * Describes one section of a theme pack: a key, two titles, layout and grid ints, and an optional
 * list of themes. It moves through a Parcel as one block. ThemePackData writes each section inline
 * with writeToParcel and reads it back through CREATOR. Because of that, this field order is part
 * of ThemePackData's Parcel layout too.
 */
package com.lorvotec.shortcut.app.themes.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ThemePackSection(
    val key: String?,
    val title: String?,
    val localeLanguageTitle: String?,
    val layout: Int,
    val grid: Int,
    val items: List<Theme>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        key = parcel.readString(),
        title = parcel.readString(),
        localeLanguageTitle = parcel.readString(),
        layout = parcel.readInt(),
        grid = parcel.readInt(),
        // null marker, then size and the themes one by one
        items = if (parcel.readInt() == 0) null else List(parcel.readInt()) { Theme.CREATOR.createFromParcel(parcel) },
    )

    /**
     * The three strings go first, in the order the constructor reads them. Changing only one side
     * shifts every field after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeString(localeLanguageTitle)
        dest.writeInt(layout)
        dest.writeInt(grid)
        // Null items are written as 0. Otherwise the code writes 1, the size, and then each Theme.
        // For two themes the Parcel gets 1, 2, theme, theme.
        if (items == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            items.forEach { it.writeToParcel(dest, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThemePackSection> {
            override fun createFromParcel(parcel: Parcel): ThemePackSection {
                return ThemePackSection(parcel)
            }

            override fun newArray(size: Int): Array<ThemePackSection?> {
                return arrayOfNulls(size)
            }
        }
    }
}
