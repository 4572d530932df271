/*
 * Holds one image string as a Parcelable that writes only that string; reading it back is left to
 * the CREATOR built from ModelCreator.
 */
package com.lorvotec.widget.model

import android.os.Parcel
import android.os.Parcelable

import com.zalrara.controlcenter.data.ModelCreator

class Photo(
    val img: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(img)
    }

    companion object {
        @JvmField
        val CREATOR = ModelCreator<Photo>(12)
    }
}
