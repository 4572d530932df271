/*
 * Describes one control center component, including its grid size and position, type, image name,
 * extra text, and its enabled and lock flags, and writes it to and reads it from a Parcel by hand.
 * Equality and hashing depend only on key and name, so two records that differ in position or lock
 * state count as the same component in sets, maps and lookups.
 */
package com.zalrara.controlcenter.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ControlCenterLocalComponentData(
    val key: String?,
    val name: String?,
    val componentType: Int,
    val widthGrid: Int,
    val heightGrid: Int,
    val rowPosition: Int,
    val columnPosition: Int,
    var isUnlocked: Boolean,
    val isEnable: Boolean,
    val imageName: String?,
    val ext: String?,
    var isSubscriptionUnlocked: Boolean = false,
) : Parcelable {
    /**
     * The mutable isUnlocked and isSubscriptionUnlocked fields stay out of equals and hashCode, so
     * changing them does not move an instance within a hash set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as ControlCenterLocalComponentData
        if (key != other.key) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return true
    }


    override fun hashCode(): Int {
        // Kotlin's hashCode on a null String gives 0, so a record whose key and name are both null
        // has a hash of 0.
        var result = key.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match the reads in createFromParcel exactly; each Boolean is
     * written as 1 or 0 and read back as true for any non-zero int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(name)
        dest.writeInt(componentType)
        dest.writeInt(widthGrid)
        dest.writeInt(heightGrid)
        dest.writeInt(rowPosition)
        dest.writeInt(columnPosition)
        dest.writeInt(if (isUnlocked) 1 else 0)
        dest.writeInt(if (isEnable) 1 else 0)
        dest.writeString(imageName)
        dest.writeString(ext)
        dest.writeInt(if (isSubscriptionUnlocked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ControlCenterLocalComponentData> =
            object : Parcelable.Creator<ControlCenterLocalComponentData> {
                override fun createFromParcel(parcel: Parcel) = ControlCenterLocalComponentData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )

                override fun newArray(size: Int) = arrayOfNulls<ControlCenterLocalComponentData>(size)
            }

    }

}
