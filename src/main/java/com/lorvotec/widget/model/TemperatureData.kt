/*
 * Holds one temperature reading from the JSON keys Unit, UnitType and Value, and writes it to a
 * Parcel as a string followed by two ints.
 */
package com.lorvotec.widget.model

import android.os.Parcel
import com.google.gson.annotations.SerializedName
import android.os.Parcelable

import com.zalrara.controlcenter.data.ModelCreator

data class TemperatureData(
    @SerializedName("Unit") val unit: String?,
    @SerializedName("UnitType") val unitType: Int,
    @SerializedName("Value") val value: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * writeString accepts a null unit, so this field needs no separate presence flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(unit)
        // unitType and value are non-null Ints, so they are written directly with no presence flag
        // before them.
        dest.writeInt(unitType)
        dest.writeInt(value)
    }

    companion object {
        @JvmField
        val CREATOR = ModelCreator<TemperatureData>(15)
    }
}
