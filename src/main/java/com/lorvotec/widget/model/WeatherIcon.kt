/*
 * Pairs an icon phrase with an icon code, filled from JSON through the Gson names "IconPhrase" and
 * "WeatherIcon", and writes both to a Parcel in declaration order.
 */
package com.lorvotec.widget.model

import android.os.Parcel
import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import com.zalrara.controlcenter.data.ModelCreator

data class WeatherIcon(
    @SerializedName("IconPhrase") val iconPhrase: String?,
    @SerializedName("WeatherIcon") val weatherIcon: Int
) : Parcelable {

    companion object {
        // shared creator, selected by model index
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherIcon> = ModelCreator(19)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The string comes before the int, and a reader must keep this order.
        dest.writeString(this.iconPhrase)
        dest.writeInt(this.weatherIcon)
    }
}
