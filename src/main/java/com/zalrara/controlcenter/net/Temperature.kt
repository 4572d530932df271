/*
 * Holds a single temperature reading, with Gson-mapped unit type, integer value and unit label,
 * and writes it into a Parcel.
 */
package com.zalrara.controlcenter.net

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.zalrara.controlcenter.data.ModelCreator

@Keep
data class Temperature(@SerializedName("UnitType") val unitType: Int,
                       @SerializedName("Value") val value: Int,
                       @SerializedName("Unit") val unit: String?):Parcelable {

    companion object {
        @JvmField
        val CREATOR = ModelCreator<Temperature>(5)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes unitType, value and unit in that order. A null unit is passed straight to writeString
     * without a flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(unitType)
        dest.writeInt(value)
        dest.writeString(unit)
    }

}
