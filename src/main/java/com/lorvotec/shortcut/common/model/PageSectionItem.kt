/*
 * Describes one section of a page: its layout, grid, type, title, key and an optional list of
 * PageItem entries. The parcel constructor and writeToParcel share one fixed field order, and the
 * list uses a 0/1 null marker followed by a size.
 */
package com.lorvotec.shortcut.common.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PageSectionItem(
    val layout: Int,
    val grid: Int,
    val type: Int,
    val title: String?,
    val key: String?,
    val items: List<PageItem?>?
) : Parcelable {

    /**
     * This silences the deprecation warning on the readParcelable overload that takes only a class
     * loader.
     */
    @Suppress("DEPRECATION")
    private constructor(parcel: Parcel) : this(
        layout = parcel.readInt(),
        grid = parcel.readInt(),
        type = parcel.readInt(),
        title = parcel.readString(),
        key = parcel.readString(),
        items = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            // Items are written with writeParcelable, which stores each item's class name. Because
            // of that, null entries are allowed and PageItem subclasses come back as their own
            // class. The class loader lets readParcelable resolve them.
            parcel.readParcelable<PageItem>(PageItem::class.java.classLoader)
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(layout)
        dest.writeInt(grid)
        dest.writeInt(type)
        dest.writeString(title)
        dest.writeString(key)
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            items.forEach {
                dest.writeParcelable(it, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageSectionItem> = object : Parcelable.Creator<PageSectionItem> {
            override fun createFromParcel(parcel: Parcel): PageSectionItem {
                return PageSectionItem(parcel)
            }

            override fun newArray(size: Int): Array<PageSectionItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
