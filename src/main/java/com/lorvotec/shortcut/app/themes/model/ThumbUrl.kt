/*
 * Holds one or more thumbnail URL strings and moves them through a Parcel as a string list.
 */
package com.lorvotec.shortcut.app.themes.model

import android.os.Parcel
import android.os.Parcelable

class ThumbUrl(
    val urls: List<String>
) : Parcelable {
    /**
     * A null list read from the Parcel becomes an empty list, so urls is never null.
     */
    constructor(parcel: Parcel) : this(parcel.createStringArrayList() ?: emptyList())
    /**
     * The single-URL form wraps the string in a one-element list.
     */
    constructor(url: String) : this(urls = listOf(url))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(urls)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ThumbUrl> {
            override fun createFromParcel(parcel: Parcel) = ThumbUrl(parcel)
            override fun newArray(size: Int) = arrayOfNulls<ThumbUrl>(size)
        }
    }
}
