/*
 * Holds one status bar icon's title, key and URL, any of which may be null, and writes them into a
 * Parcel as three strings.
 */
package com.bralerix.customstatusbar

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalrara.controlcenter.data.ModelCreator

@Keep
data class CustomStatusBarIconItem(
    val title: String?,
    val key: String?,
    val url: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomStatusBarIconItem> = ModelCreator(8)
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The strings go in a fixed order (title, key, url), so a reader must take them back in
        // that same order.
        dest.writeString(title)
        dest.writeString(key)
        dest.writeString(url)
    }
}
