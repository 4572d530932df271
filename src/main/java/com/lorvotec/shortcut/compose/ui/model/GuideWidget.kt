/*
 * Parcelable description of one guide-screen element, whose type is one of the TYPE_ constants,
 * carried with a resource id and optional format text.
 */
package com.lorvotec.shortcut.compose.ui.model

import android.os.Parcel
import android.os.Parcelable

data class GuideWidget(val type: Int, val resId: Int = -1, var formatArgs: String? = null) : Parcelable {
    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_DES = 1
        const val TYPE_IMG = 2
        const val TYPE_BTN = 3
        @JvmField
        val CREATOR: Parcelable.Creator<GuideWidget> = object : Parcelable.Creator<GuideWidget> {
            // Reads type, resId and formatArgs in the order writeToParcel writes them; changing
            // either order puts values in the wrong fields.
            override fun createFromParcel(parcel: Parcel) =
                GuideWidget(parcel.readInt(), parcel.readInt(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<GuideWidget>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeInt(resId)
        dest.writeString(formatArgs)
    }
}
