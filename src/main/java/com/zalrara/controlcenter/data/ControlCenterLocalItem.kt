/*
 * One history entry that can be passed between Android components as a Parcelable. writeToParcel
 * and createFromParcel must keep the same field order: key, title and url, then realPath, isUsing
 * as the int 1 or 0, and componentUnlockFlag. The three body properties go through the parcel,
 * even though equality ignores them.
 */
package com.zalrara.controlcenter.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A control center the user has downloaded, unlocked or applied, as saved in the history files.
 * Equality is by key, title and url only.
 */
@Keep
data class ControlCenterLocalItem(
    val key: String?,
    val title: String?,
    val url: String?
) : Parcelable {
    /** Folder the theme's zip was unpacked into. */
    var realPath: String? = null

    /** True for the one control center currently applied. */
    var isUsing: Boolean = false

    /** Set when only components were unlocked, not the whole theme. */
    var componentUnlockFlag: String? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(realPath)
        dest.writeInt(if (isUsing) 1 else 0)
        dest.writeString(componentUnlockFlag)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ControlCenterLocalItem> = object : Parcelable.Creator<ControlCenterLocalItem> {
            override fun createFromParcel(parcel: Parcel) =
                ControlCenterLocalItem(parcel.readString(), parcel.readString(), parcel.readString()).apply {
                    realPath = parcel.readString()
                    isUsing = parcel.readInt() != 0
                    componentUnlockFlag = parcel.readString()
                }

            override fun newArray(size: Int) = arrayOfNulls<ControlCenterLocalItem>(size)
        }
    }
}
