/*
 * Holds one page entry as a Parcelable that other classes may extend: a title, a type, thumbnail
 * URLs, a key, and an optional Content and Lock. The private parcel constructor reads values in
 * the same order writeToParcel writes them. Each nullable nested object is preceded by an int
 * flag, 0 for null and 1 for present, followed by that object's own parcel data.
 */
package com.lorvotec.shortcut.common.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
open class PageItem(
    var title: String? = null,
    var type: Int = 1,
    var content: Content? = null,
    var thumbUrl: String? = null,
    var thumbUrlGif: String? = null,
    var key: String? = null,
    var lock: Lock? = null
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        title = parcel.readString(),
        type = parcel.readInt(),
        content = if (parcel.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<Content>().createFromParcel(parcel),
        thumbUrl = parcel.readString(),
        thumbUrlGif = parcel.readString(),
        key = parcel.readString(),
        lock = if (parcel.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<Lock>().createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(type)
        // let gives a local, smart-cast copy of the mutable property, so the null check and the
        // write both use the same value.
        content.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeString(thumbUrl)
        dest.writeString(thumbUrlGif)
        dest.writeString(key)
        lock.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageItem> = object : Parcelable.Creator<PageItem> {
            override fun createFromParcel(parcel: Parcel): PageItem {
                return PageItem(parcel)
            }

            override fun newArray(size: Int): Array<PageItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
