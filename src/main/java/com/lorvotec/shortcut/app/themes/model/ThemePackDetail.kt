/*
 * Wraps a single Theme so it can be passed as a Parcelable. The Parcel holds only the Theme's own
 * fields, written by Theme.writeToParcel and read back through Theme.CREATOR.
 */
package com.lorvotec.shortcut.app.themes.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ThemePackDetail(
    val item: Theme
): Parcelable {
    /**
     * No null marker is read here, so the Parcel must hold a Theme written by writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        Theme.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        item.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThemePackDetail> {
            override fun createFromParcel(parcel: Parcel): ThemePackDetail {
                return ThemePackDetail(parcel)
            }

            override fun newArray(size: Int): Array<ThemePackDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
