/*
 * Describes a section's key, titles, layout, grid and type as an open Parcelable. Its parcel
 * constructor reads back, by position, the six values that writeToParcel writes in the same order.
 */
package com.lorvotec.shortcut.common.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
open class SectionItem(
    val key: String = "",
    val title: String? = "",
    val localeLanguageTitle: String? = "",
    val layout: Int = 0,
    val grid: Int = 4,
    val type: Int = 0
) : Parcelable {

    /**
     * The arguments are positional, so their order must match the primary constructor. A null key
     * read from the parcel becomes an empty string because key is non-null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeString(localeLanguageTitle)
        dest.writeInt(layout)
        dest.writeInt(grid)
        dest.writeInt(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SectionItem> = object : Parcelable.Creator<SectionItem> {
            override fun createFromParcel(parcel: Parcel): SectionItem {
                return SectionItem(parcel)
            }

            override fun newArray(size: Int): Array<SectionItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
