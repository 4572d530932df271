/*
 * Pairs a maximum and a minimum reading, parsed from the JSON keys Maximum and Minimum. Each
 * reading is parcelled through TemperatureData's own writeToParcel, behind a presence flag, so the
 * two readings are written one after the other into the same Parcel.
 */
package com.lorvotec.widget.model

import android.os.Parcel
import com.google.gson.annotations.SerializedName
import android.os.Parcelable

import com.zalrara.controlcenter.data.ModelCreator

data class Temperature(
    @SerializedName("Maximum") val maximum: TemperatureData?,
    @SerializedName("Minimum") val minimum: TemperatureData?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable field gets a 0/1 flag. After a 1, the nested TemperatureData is written
     * inline. maximum always comes before minimum.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: with maximum null and minimum present, this writes 0, then 1, then minimum's
        // string and its two ints.
        if (maximum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // flags is passed through unchanged, so the nested write sees the same options.
            maximum.writeToParcel(dest, flags)
        }
        if (minimum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            minimum.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ModelCreator<Temperature>(14)
    }
}
