/*
 * Carries a location key, country code, offset and country name as a Parcelable model.
 */
package com.zalrara.controlcenter.net

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zalrara.controlcenter.data.ModelCreator

@Keep
data class LocationParams(val locationKey: Int, val country: String, val offset: Int, val countryName: String): Parcelable {

    companion object {
        @JvmField
        val CREATOR = ModelCreator<LocationParams>(4)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * All four properties are non-null, so they are written directly in declaration order with no
     * presence flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(locationKey)
        dest.writeString(country)
        dest.writeInt(offset)
        dest.writeString(countryName)
    }

}
