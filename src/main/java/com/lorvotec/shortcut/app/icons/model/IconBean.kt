/*
 * Parcelable icon pack record; writeToParcel and CREATOR walk the twelve fields in constructor
 * order, mixing ints, strings, a custom icon list and nested parcelables, so both sides must
 * change together.
 */
package com.lorvotec.shortcut.app.icons.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep
import com.lorvotec.shortcut.common.model.Content
import com.lorvotec.shortcut.common.model.Lock

/**
 * An icon pack as the server lists it. The icons come either directly in icons or inside
 * iconContent. Parcel layout is the constructor order; the icon list carries a 0/1 flag and a
 * count, nested objects are written with writeParcelable.
 */
@Keep
data class IconBean(
    val vip: Int,
    val id: String?,
    val name: String?,
    val type: Int,
    val icons: List<Icon>?,
    val iconContent: IconContent?,
    val title: String?,
    val count: Int,
    val content: Content?,
    val thumbUrl: String?,
    val key: String?,
    val lock: Lock?
) : Parcelable {

    /** name, or title when name is null or empty. */
    val iconName: String?
        get() = if (TextUtils.isEmpty(name)) title else name

    /** Locked content or vip == 1. */
    val isVip: Boolean
        get() = lock?.isLock == true || vip == 1

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(vip)
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(type)
        // The icon list goes through IconContent's helpers, so IconBean and IconContent share one
        // list layout; a null list writes only a 0 flag.
        IconContent.writeIcons(dest, icons, flags)
        // writeParcelable records the class name before the object, which is why the reader passes
        // a class loader that can find IconContent.
        dest.writeParcelable(iconContent, flags)
        dest.writeString(title)
        dest.writeInt(count)
        dest.writeParcelable(content, flags)
        dest.writeString(thumbUrl)
        dest.writeString(key)
        dest.writeParcelable(lock, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IconBean> {
            // The reads follow the write order exactly; for example, moving title before count
            // would misread every field after it.
            override fun createFromParcel(parcel: Parcel): IconBean = IconBean(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                IconContent.readIcons(parcel),
                parcel.readParcelable(IconContent::class.java.classLoader),
                parcel.readString(),
                parcel.readInt(),
                parcel.readParcelable(Content::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(Lock::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<IconBean?> = arrayOfNulls(size)
        }
    }
}
