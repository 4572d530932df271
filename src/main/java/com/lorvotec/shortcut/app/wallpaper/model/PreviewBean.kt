/*
 * Pairs a Theme with a cache flag and makes the pair Parcelable: writeToParcel writes the theme's
 * own fields first and then the flag as an int 1 or 0.
 */
package com.lorvotec.shortcut.app.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvotec.shortcut.app.themes.model.Theme
import com.zalrara.controlcenter.data.ModelCreator

data class PreviewBean(
    var theme: Theme,
    var cache: Boolean = false,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        theme.writeToParcel(dest, flags)
        dest.writeInt(if (cache) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PreviewBean> by ModelCreator(10)
}
