/*
 * Holds one hourly weather entry and writes it to a Parcel field by field; this write order is the
 * layout, so any reader must take the fields back in the same sequence.
 */
package com.lorvotec.widget.model

import android.os.Parcel
import android.os.Parcelable
import com.zalrara.controlcenter.data.ModelCreator

data class WeatherHour(
    val epochDateTime: Long,
    val iconPhrase: String?,
    val temperature: TemperatureData?,
    val weatherIcon: Int

) : Parcelable {

    companion object {
        // shared creator, selected by model index
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherHour> = ModelCreator(18)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(epochDateTime)
        dest.writeString(iconPhrase)
        // A 0/1 int comes before the nested temperature, so a null temperature writes long,
        // string, 0, then the icon int.
        if (temperature == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            temperature.writeToParcel(dest, flags)
        }
        dest.writeInt(weatherIcon)
    }
}
