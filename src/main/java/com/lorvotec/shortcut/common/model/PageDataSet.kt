/*
 * Carries one page of sections between Android components as a Parcelable, along with paging
 * flags, an offset, a title and a key. The parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, so both must change together. Each section is written through
 * its own writeToParcel and read back through PageSectionItem.CREATOR.
 */
package com.lorvotec.shortcut.common.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PageDataSet(
    val sections: List<PageSectionItem>?,
    var isLoadMore: Boolean = false,
    var hasLoadMore: Boolean = false,
    val offset: Int = -1,
    val title: String? = null,
    val key: String? = null
) : Parcelable {

    /**
     * A 0/1 null marker is read first, and the size is read only when that marker is nonzero. This
     * keeps a null list distinct from an empty one. For example, 1, 2 and then two sections
     * rebuild a two-element list.
     */
    private constructor(parcel: Parcel) : this(
        sections = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            PageSectionItem.CREATOR.createFromParcel(parcel)
        },
        isLoadMore = parcel.readInt() == 1,
        hasLoadMore = parcel.readInt() == 1,
        offset = parcel.readInt(),
        title = parcel.readString(),
        key = parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list is written as 0; otherwise 1, the size, then each section
        if (sections == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sections.size)
            sections.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(if (isLoadMore) 1 else 0)
        dest.writeInt(if (hasLoadMore) 1 else 0)
        dest.writeInt(offset)
        dest.writeString(title)
        dest.writeString(key)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageDataSet> = object : Parcelable.Creator<PageDataSet> {
            override fun createFromParcel(parcel: Parcel): PageDataSet {
                return PageDataSet(parcel)
            }

            override fun newArray(size: Int): Array<PageDataSet?> {
                return arrayOfNulls(size)
            }
        }
    }
}
