/*
 * Carries the top-level weather result: a country, daily and hourly forecast lists, coordinates
 * and params, written to a Parcel field by field. Each list is null-flagged, and its elements are
 * then written inline through their own writeToParcel. A reader must therefore rebuild each
 * element by its known type instead of expecting a typed Parcelable list. params is also flagged.
 */
package com.lorvotec.widget.model

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.internal.ads.e_2
import com.zalrara.controlcenter.data.ModelCreator

data class WeatherBean(
    val countryName: String?,
    val day: List<WeatherDay>?,
    val hour: List<WeatherHour>?,
    var lat: String?,
    var lon: String?,
    val params: WeatherParams?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(countryName)
        // A null list writes only 0. An empty list still goes through e_2.s, which writes its
        // marker and a size of 0, so a reader can tell it apart from null.
        if (day == null) {
            dest.writeInt(0)
        } else {
            // writes the non-null marker and the size, and returns an iterator over the list
            val dayIterator = e_2.s(dest, 1, day)

            while (dayIterator.hasNext()) {
                val weatherDay = dayIterator.next() as WeatherDay
                weatherDay.writeToParcel(dest, flags)
            }
        }

        if (hour == null) {
            dest.writeInt(0)
        } else {
            val hourIterator = e_2.s(dest, 1, hour)

            while (hourIterator.hasNext()) {
                val weatherHour = hourIterator.next() as WeatherHour
                weatherHour.writeToParcel(dest, flags)
            }
        }

        // lat and lon are written bare (writeString takes null), between the hour list and the
        // flagged params.
        dest.writeString(lat)
        dest.writeString(lon)
        // Example: a null params ends the parcel with 0 right after lon; otherwise 1 is followed
        // by params' own fields.
        if (params == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            params.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ModelCreator<WeatherBean>(16)
    }
}
