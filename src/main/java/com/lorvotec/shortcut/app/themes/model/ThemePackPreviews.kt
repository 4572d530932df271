/*
 * Pairs an optional preview string with an int type and carries both through a Parcel, preview
 * first and then type. The constructor must read them in that same order.
 */
package com.lorvotec.shortcut.app.themes.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ThemePackPreviews(
    val preview: String?,
    val type: Int
) : Parcelable {
    /**
     * readString gives back null when a null preview was written, so a null preview survives the
     * round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(preview)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThemePackPreviews> {
            override fun createFromParcel(parcel: Parcel): ThemePackPreviews {
                return ThemePackPreviews(parcel)
            }

            override fun newArray(size: Int): Array<ThemePackPreviews?> {
                return arrayOfNulls(size)
            }
        }
    }
}
