/*
 * Holds one component's key, title, type code, id and optional lock, and flattens them into an
 * Android Parcel. writeToParcel puts the fields in a fixed order, with a presence flag before the
 * nested lock. CREATOR reads them back in that same order, so the two sides must change together.
 */
package com.zalrara.controlcenter.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ComponentData(
    val key: String?,
    val title: String?,
    val type: Int,
    val id: Int,
    val lock: ComponentLock?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeInt(type)
        dest.writeInt(id)

        // A marker of 1 or 0 goes before the lock so the reader knows whether lock values follow.
        // A null lock writes only the 0.
        lock?.let {
            dest.writeInt(1)
            lock.writeToParcel(dest, flags)
        } ?: let { dest.writeInt(0) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ComponentData> = object : Parcelable.Creator<ComponentData> {
            // The reads mirror writeToParcel: two strings, two ints, then the flag. Any nonzero
            // flag passes the remaining data to ComponentLock's CREATOR.
            override fun createFromParcel(parcel: Parcel) = ComponentData(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else ComponentLock.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<ComponentData>(size)
        }
    }
}
