/*
 * Holds mutable frame settings: three image strings, a scale, a name and a position. Every field
 * has a default, so the empty constructor works, and writeToParcel flattens the fields in
 * declaration order.
 */
package com.lorvotec.widget.model

import android.os.Parcel
import android.os.Parcelable

import com.zalrara.controlcenter.data.ModelCreator

data class PhotoFrame(
    var imgS: String? = null,
    var imgM: String? = null,
    var imgL: String? = null,
    var scale: Float = 1F,
    var name: String? = null,
    var pos: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * This order is the wire format: a reader must take three strings, a float, a string and an
     * int in exactly this sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imgS)
        dest.writeString(imgM)
        dest.writeString(imgL)
        dest.writeFloat(scale)
        dest.writeString(name)
        dest.writeInt(pos)
    }

    companion object {
        @JvmField
        val CREATOR = ModelCreator<PhotoFrame>(13)
    }
}
