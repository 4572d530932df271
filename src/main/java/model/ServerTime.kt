/*
 * Holds one server time reply's fields as mutable properties and makes them Parcelable.
 * writeToParcel writes the fields in a fixed order and the Parcel constructor reads them back in
 * that same order, so the two must change together. CREATOR is a ServerTimeCreator instance.
 */
package model

import android.os.Parcel
import android.os.Parcelable

import app.layout.ServerTimeCreator

class ServerTime() : Parcelable {

    /**
     * The String fields are nullable because readString can return null. Their "" default applies
     * only to the no-arg constructor.
     */
    var abbreviation: String? = ""
    var client_ip: String? = ""
    var datetime: String? = ""
    var day_of_week: Int = 0
    var day_of_year: Int = 0
    var dst: Boolean = false
    var dst_offset: Int = 0
    var raw_offset: Int = 0
    var timezone: String? = ""
    var unixtime: Long = 0L
    var utc_datetime: String? = ""
    var utc_offset: String? = ""
    var week_number: Int = 0

    /**
     * The reads must match writeToParcel field for field in order and type; a mismatch shifts
     * every later value.
     */
    constructor(parcel: Parcel) : this() {
        abbreviation = parcel.readString()
        client_ip = parcel.readString()
        datetime = parcel.readString()
        day_of_week = parcel.readInt()
        day_of_year = parcel.readInt()
        // The boolean travels as one byte, and any nonzero byte reads back as true.
        dst = parcel.readByte().toInt() != 0
        dst_offset = parcel.readInt()
        raw_offset = parcel.readInt()
        timezone = parcel.readString()
        unixtime = parcel.readLong()
        utc_datetime = parcel.readString()
        utc_offset = parcel.readString()
        week_number = parcel.readInt()
    }

    override fun toString(): String {
        return "ServerTime(abbreviation=$abbreviation, client_ip=$client_ip, datetime=$datetime, day_of_week=$day_of_week, day_of_year=$day_of_year, dst=$dst, dst_offset=$dst_offset, raw_offset=$raw_offset, timezone=$timezone, unixtime=$unixtime, utc_datetime=$utc_datetime, utc_offset=$utc_offset, week_number=$week_number)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(abbreviation)
        parcel.writeString(client_ip)
        parcel.writeString(datetime)
        parcel.writeInt(day_of_week)
        parcel.writeInt(day_of_year)
        // Written as 1 or 0 because the read side compares the byte with 0.
        parcel.writeByte(if (dst) 1 else 0)
        parcel.writeInt(dst_offset)
        parcel.writeInt(raw_offset)
        parcel.writeString(timezone)
        parcel.writeLong(unixtime)
        parcel.writeString(utc_datetime)
        parcel.writeString(utc_offset)
        parcel.writeInt(week_number)
    }

    /**
     * Zero because none of the fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ServerTimeCreator()
    }
}
