/*
 * Describes one component's placement on a grid as a row, a column, and a width and height in grid
 * cells. It also holds the component's key, name, type, image name and optional lock, and puts all
 * of it into a Parcel. Scalar fields are written in declaration order, followed by a 1/0 flag and,
 * only after a 1, the nested ComponentLock values. Reader and writer depend on this shared order.
 */
package com.zalrara.controlcenter.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ControlCenterComponentConfig(
    val key: String?,
    val name: String?,
    val componentType: Int,

    val rowPosition: Int,
    val columnPosition: Int,
    val widthGrid: Int,
    val heightGrid: Int,
    val imageName: String?,
    val lock: ComponentLock?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(name)
        dest.writeInt(componentType)

        // The four grid ints are written back to back with nothing to tell them apart. A row of 2
        // and a column of 3 come back as 2 and 3 only because both sides keep this order.
        dest.writeInt(rowPosition)
        dest.writeInt(columnPosition)
        dest.writeInt(widthGrid)
        dest.writeInt(heightGrid)
        dest.writeString(imageName)
        lock?.let {
            dest.writeInt(1)
            lock.writeToParcel(dest, flags)
        } ?: let { dest.writeInt(0) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ControlCenterComponentConfig> =
            object : Parcelable.Creator<ControlCenterComponentConfig> {
                // Five readInt calls follow the second string, in the order componentType, row,
                // column, width, height. The image name string is then read before the lock flag.
                override fun createFromParcel(parcel: Parcel) = ControlCenterComponentConfig(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ComponentLock.CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int) = arrayOfNulls<ControlCenterComponentConfig>(size)
            }
    }

}
