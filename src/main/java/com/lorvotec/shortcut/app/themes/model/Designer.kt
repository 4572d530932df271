/*
 * Carries a designer's name, download text and license as nullable strings through a Parcel.
 * writeToParcel and CREATOR must keep the same three-field order, because the constructor takes
 * the strings by position.
 */
package com.lorvotec.shortcut.app.themes.model

import android.os.Parcel
import android.os.Parcelable

class Designer(
    var designerName: String? = null,
    var designerDownload: String? = null,
    var license: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Null strings survive the round trip, since Parcel.writeString records null and readString
     * returns it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(designerName)
        dest.writeString(designerDownload)
        dest.writeString(license)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Designer> = object : Parcelable.Creator<Designer> {
            override fun createFromParcel(parcel: Parcel): Designer =
                Designer(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<Designer?> = arrayOfNulls(size)
        }
    }
}
