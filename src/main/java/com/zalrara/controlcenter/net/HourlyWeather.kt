/*
 * Carries one hourly forecast entry, with an icon number, phrase, temperature and epoch time, and
 * flattens it into a Parcel.
 */
package com.zalrara.controlcenter.net

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalrara.controlcenter.data.ModelCreator

@Keep
data class HourlyWeather(
        val weatherIcon: Int,
        val iconPhrase: String?,
        val temperature: Temperature?,
        val epochDateTime: Long) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = ModelCreator<HourlyWeather>(3)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * iconPhrase needs no flag, because Parcel.writeString accepts null. temperature does get an
     * int flag (0 absent, 1 present) before its fields. epochDateTime always comes last.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(weatherIcon)
        dest.writeString(iconPhrase)
        if (temperature == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            temperature.writeToParcel(dest, flags)
        }
        dest.writeLong(epochDateTime)
    }

}
