/*
 * Holds a day's minimum and maximum Temperature, which Gson reads from the "Minimum" and "Maximum"
 * keys, and writes both into a Parcel.
 */
package com.zalrara.controlcenter.net

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.zalrara.controlcenter.data.ModelCreator

@Keep
data class DailyTemperature(@SerializedName("Minimum") val minimum: Temperature?, @SerializedName("Maximum") val maximum: Temperature?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = ModelCreator<DailyTemperature>(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field becomes an int flag followed by its data. The flag is 0 for null, or 1 followed
     * by that Temperature's own fields. With only maximum set, the parcel holds 0, 1, then its
     * unitType, value and unit.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (minimum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            minimum.writeToParcel(dest, flags)
        }
        if (maximum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            maximum.writeToParcel(dest, flags)
        }
    }
}
