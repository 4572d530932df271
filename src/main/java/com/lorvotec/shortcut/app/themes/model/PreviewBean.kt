/*
 * Pairs a Theme with a cache flag for parcelling. The Theme's fields are written first and then
 * one int for the flag, and CREATOR reads them back in that order; isCache is only an alias for
 * cache.
 */
package com.lorvotec.shortcut.app.themes.model

import android.os.Parcel
import android.os.Parcelable

data class PreviewBean(var theme: Theme, var cache: Boolean = false) : Parcelable {
    // Own JVM names: the default ones (isCache/setCache) clash with the accessors of cache.
    @get:JvmName("isCacheFlag") @set:JvmName("setCacheFlag")
    var isCache: Boolean
        get() = cache
        set(value) { cache = value }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        theme.writeToParcel(dest, flags)
        // The flag is stored as 1 or 0, and on reading any nonzero int counts as true.
        dest.writeInt(if (cache) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreviewBean> = object : Parcelable.Creator<PreviewBean> {
            override fun createFromParcel(parcel: Parcel): PreviewBean =
                PreviewBean(Theme.CREATOR.createFromParcel(parcel), parcel.readInt() != 0)

            override fun newArray(size: Int): Array<PreviewBean?> = arrayOfNulls(size)
        }
    }
}
