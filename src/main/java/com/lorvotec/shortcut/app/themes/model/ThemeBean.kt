/*
 * Holds one page of themes plus two load-more flags. It parcels them as two 0/1 ints followed by
 * the list, whose items are written by Theme.writeToParcel and read back by Theme.CREATOR.
 */
package com.lorvotec.shortcut.app.themes.model

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.internal.ads.e_2

data class ThemeBean(

    var isLoadMore: Boolean = false,
    var hasLoadMore: Boolean = false,
    var list: List<Theme>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isLoadMore) 1 else 0)
        dest.writeInt(if (hasLoadMore) 1 else 0)
        val list = this.list
        if (list == null) {
            dest.writeInt(0)
            // A null list ends the parcel with a single 0, which CREATOR reads as the marker and
            // turns back into null without reading a count.
            return
        }
        // non-null marker and size, then the items
        val iterator = e_2.s(dest, 1, list)
        while (iterator.hasNext()) {
            (iterator.next() as Theme).writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemeBean> = object : Parcelable.Creator<ThemeBean> {
            override fun createFromParcel(parcel: Parcel): ThemeBean = ThemeBean(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { Theme.CREATOR.createFromParcel(parcel) }
            )

            override fun newArray(size: Int): Array<ThemeBean?> = arrayOfNulls(size)
        }
    }
}
