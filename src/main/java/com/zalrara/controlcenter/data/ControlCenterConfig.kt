package com.zalrara.controlcenter.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.databinding.o_2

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
        val CREATOR: Parcelable.Creator<ControlCenterConfig> = o_2(26)
    }

}
