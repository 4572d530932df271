/*
 * Holds one page of theme pack sections, with two load-more flags and an offset, and turns it into
 * a Parcel and back. The Parcel constructor must read the fields in the same order that
 * writeToParcel writes them: isLoadMore, hasLoadMore, then the sections block, then offset.
 */
package com.lorvotec.shortcut.app.themes.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ThemePackData(
    var isLoadMore: Boolean = false,
    var hasLoadMore: Boolean = false,
    var sections: List<ThemePackSection>?,
    val offset: Int = -1,
) : Parcelable {
    /**
     * Each flag comes back true only when the stored int is exactly 1, so any other value reads as
     * false.
     */
    constructor(parcel: Parcel) : this(
        isLoadMore = parcel.readInt() == 1,
        hasLoadMore = parcel.readInt() == 1,
        // null marker, then size and the sections one by one
        sections = if (parcel.readInt() == 0) null else List(parcel.readInt()) { ThemePackSection.CREATOR.createFromParcel(parcel) },
        offset = parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isLoadMore) 1 else 0)
        dest.writeInt(if (hasLoadMore) 1 else 0)
        val sections = this.sections
        // A null list is written as a single 0, while an empty list is written as 1 and then size
        // 0. This keeps null and empty apart after the round trip.
        if (sections == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(sections.size)
            sections.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeInt(offset)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ThemePackData> {
            override fun createFromParcel(parcel: Parcel): ThemePackData {
                return ThemePackData(parcel)
            }

            override fun newArray(size: Int): Array<ThemePackData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
