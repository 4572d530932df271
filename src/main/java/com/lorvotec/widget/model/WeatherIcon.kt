package com.lorvotec.widget.model

import android.os.Parcel
import android.os.Parcelable
import com.zalrara.controlcenter.data.ModelCreator

data class WeatherIcon(
    val IconPhrase: String,
    val WeatherIcon: Int
) : Parcelable {

    companion object {
        // shared creator, selected by model index
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherIcon> = ModelCreator(19)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Phrase first, then icon id. The reader must take them in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.IconPhrase)
        dest.writeInt(this.WeatherIcon)
    }
}
