/*
 * Holds a page of widget sections with two load-more flags and an offset, and flattens it to and
 * from an Android Parcel. writeToParcel and the Parcel constructor, reached through CREATOR, must
 * agree on field order: the two booleans as ints, a null marker for sections, then the list size
 * and each section, then the offset last.
 */
package com.lorvotec.widget.model

import android.os.Parcel
import android.os.Parcelable

data class WidgetsListBean(
    var isLoadMore: Boolean = false, var hasLoadMore: Boolean = false,
    var sections: MutableList<WidgetSection>?,
    val offset: Int = -1
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any change to one side must
     * be mirrored on the other, or every later field is read from the wrong position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) {
            null
        } else {
            // Sections are read back to back from the same parcel, so each WidgetSection must
            // consume exactly what its own writeToParcel wrote.
            MutableList(parcel.readInt()) { WidgetSection.CREATOR.createFromParcel(parcel) }
        },
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isLoadMore) 1 else 0)
        dest.writeInt(if (hasLoadMore) 1 else 0)
        // A null list is written as 0; otherwise 1, the size and then each section
        val sections = sections
        if (sections == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sections.size)
            for (section in sections) {
                section.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(offset)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WidgetsListBean> {
            override fun createFromParcel(parcel: Parcel): WidgetsListBean {
                return WidgetsListBean(parcel)
            }

            override fun newArray(size: Int): Array<WidgetsListBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
