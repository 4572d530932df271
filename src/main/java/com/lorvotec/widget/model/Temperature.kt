package com.lorvotec.widget.model

import android.os.Parcel
import android.os.Parcelable

import com.zalrara.controlcenter.data.ModelCreator

data class Temperature(
    val Maximum: TemperatureData?,
    val Minimum: TemperatureData?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable field gets a 0/1 flag. After a 1, the nested TemperatureData is written
     * inline. Maximum always comes before Minimum.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (Maximum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            Maximum.writeToParcel(dest, flags)
        }
        if (Minimum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            Minimum.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ModelCreator<Temperature>(14)
    }
}
