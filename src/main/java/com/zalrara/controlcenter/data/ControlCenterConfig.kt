/*
 * Pairs a key with a resource-pack URL. Gson fills url from the JSON field "resource_pack", and
 * parceling writes and then reads the two strings in the same order.
 */
package com.zalrara.controlcenter.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ControlCenterConfig(
    val key: String?,
    @SerializedName("resource_pack")
    val url: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ControlCenterConfig> = object : Parcelable.Creator<ControlCenterConfig> {
            override fun createFromParcel(parcel: Parcel) =
                ControlCenterConfig(parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<ControlCenterConfig>(size)
        }
    }

}
