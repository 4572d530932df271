/*
 * Carries four nullable location strings and parcels them as four writeString calls in a row, with
 * no presence markers.
 */
package com.lorvotec.widget.model

import android.os.Parcel
import android.os.Parcelable
import com.zalrara.controlcenter.data.ModelCreator

data class WeatherParams(
    val locationKey: String?,
    val country: String?,
    val offset: String?,
    val countryName: String?
) : Parcelable {

    companion object {
        // shared creator, selected by model index
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherParams> = ModelCreator(20)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order is locationKey, country, offset, countryName; all four are strings, so
        // swapping two of them would quietly give a reader the wrong values.
        dest.writeString(locationKey)
        dest.writeString(country)
        dest.writeString(offset)
        dest.writeString(countryName)
    }
}
