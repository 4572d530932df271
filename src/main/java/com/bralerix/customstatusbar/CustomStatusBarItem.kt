/*
 * Describes one status bar style: its title, type, thumbnail and key, an optional list of icons,
 * unlock and in-use flags, and mutable integer sizes, margins and colors. writeToParcel writes
 * these as one fixed sequence and nests each icon through the icon's own writeToParcel. deepCopy
 * returns a copy that has its own icon list.
 */
package com.bralerix.customstatusbar

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalrara.controlcenter.data.ModelCreator

@Keep
data class CustomStatusBarItem(
    val title: String?,
    val type: Int,
    val thumbUrl: String?,
    val key: String?,
    val iconItems: List<CustomStatusBarIconItem>?,
    var isUnlocked: Boolean,
    var isUsing: Boolean,
    var percentageSize: Int,
    var batterySize: Int,
    var leftMargin: Int,
    var rightMargin: Int,
    var height: Int,
    var backgroundColor: Int,
    var textColor: Int,
    var backgroundColorProgress: Int,
    var textColorProgress: Int,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomStatusBarItem> = ModelCreator(9)
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(title)
        dest.writeInt(type)
        dest.writeString(thumbUrl)
        dest.writeString(key)
        val list = iconItems
        // A null list is written as a lone 0 with no count, so the marker must be read before any
        // size; an empty list writes 1 then 0.
        if (list == null) {
            dest.writeInt(0)
        } else {
            // presence marker, then size and elements
            dest.writeInt(1)
            dest.writeInt(list.size)
            // Each icon adds three strings, so two icons give 1, 2, then six strings.
            list.forEach { it.writeToParcel(dest, flags) }
        }
        // Booleans are stored as ints: 1 for true, 0 for false.
        dest.writeInt(if (isUnlocked) 1 else 0)
        dest.writeInt(if (isUsing) 1 else 0)
        dest.writeInt(percentageSize)
        dest.writeInt(batterySize)
        dest.writeInt(leftMargin)
        dest.writeInt(rightMargin)
        dest.writeInt(height)
        dest.writeInt(backgroundColor)
        dest.writeInt(textColor)
        dest.writeInt(backgroundColorProgress)
        dest.writeInt(textColorProgress)
    }

    /**
     * The list is rebuilt from copied icons, so the two items never share an icon list.
     */
    fun deepCopy() = copy(iconItems = iconItems?.map { it.copy() })
}
