package com.lorvotec.widget.model

import android.os.Parcel
import android.os.Parcelable

import com.zalrara.controlcenter.data.ModelCreator

data class TemperatureData(
    val Unit: String?,
    val UnitType: Int,
    val Value: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * writeString accepts a null Unit, so this field needs no separate presence flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Unit)
        dest.writeInt(UnitType)
        dest.writeInt(Value)
    }

    companion object {
        @JvmField
        val CREATOR = ModelCreator<TemperatureData>(15)
    }
}
