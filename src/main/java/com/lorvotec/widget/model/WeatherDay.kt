/*
 * Holds one forecast day: day and night icons, an epoch timestamp and a Temperature, parcelled in
 * declaration order. Each nullable object gets a 0/1 flag followed by its fields written inline,
 * while epochDate is written bare as a long between them.
 */
package com.lorvotec.widget.model

import android.os.Parcel
import android.os.Parcelable

import com.zalrara.controlcenter.data.ModelCreator

data class WeatherDay(
    val day: WeatherIcon?, val epochDate: Long,
    val night: WeatherIcon?,
    val temperature: Temperature?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (day == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            day.writeToParcel(dest, flags)
        }
        // A reader must consume day's flag and fields before this long, because no marker
        // separates them.
        dest.writeLong(epochDate)
        if (night == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            night.writeToParcel(dest, flags)
        }
        if (temperature == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Temperature writes its own two flags, so a present temperature emits 1 and then up
            // to two nested TemperatureData blocks.
            temperature.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ModelCreator<WeatherDay>(17)
    }
}
