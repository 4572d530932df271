/*
 * Parcelable data class written by hand: writeToParcel and CREATOR must read and write the five
 * strings in the same order, or the fields shift into each other.
 */
package com.lorvotec.shortcut.app.icons.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * One icon of a pack. url (or img) is the picture; pkg is the package name of the app the icon is
 * drawn for, used to match it to an installed app; name is the app's label.
 * Parcel layout: id, name, img, url, pkg.
 */
@Keep
data class Icon(
    val id: String?,
    val name: String?,
    val img: String?,
    val url: String?,
    val pkg: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(img)
        dest.writeString(url)
        dest.writeString(pkg)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Icon> {
            // Kotlin evaluates arguments left to right, so the readString calls take id, name,
            // img, url and pkg in the order they were written.
            override fun createFromParcel(parcel: Parcel): Icon = Icon(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
            )

            override fun newArray(size: Int): Array<Icon?> = arrayOfNulls(size)
        }
    }
}
