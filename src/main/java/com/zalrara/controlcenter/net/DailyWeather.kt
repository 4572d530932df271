/*
 * Groups one day's temperature range, night and day WeatherPeriod values and an epoch date into a
 * Parcelable. Nested objects are written through their own writeToParcel behind presence flags.
 */
package com.zalrara.controlcenter.net

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalrara.controlcenter.data.ModelCreator

@Keep
data class DailyWeather(
        val temperature: DailyTemperature?,
        val night: WeatherPeriod?,
        val day: WeatherPeriod?,
        val epochDate: Long): Parcelable {

    companion object {
        @JvmField
        val CREATOR = ModelCreator<DailyWeather>(2)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is fixed as temperature, night, day, then epochDate. Each nullable part writes 0
     * when absent, or 1 followed by its fields. Any reader has to consume these values in exactly
     * this sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (temperature == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            temperature.writeToParcel(dest, flags)
        }
        if (night == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            night.writeToParcel(dest, flags)
        }
        if (day == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            day.writeToParcel(dest, flags)
        }
        dest.writeLong(epochDate)
    }

}
