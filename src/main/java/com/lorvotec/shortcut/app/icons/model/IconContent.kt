/*
 * Pairs an icon list with its lock and owns the list encoding that IconBean also uses; isVip here
 * reflects only the lock.
 */
package com.lorvotec.shortcut.app.icons.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lorvotec.shortcut.common.model.Lock

/**
 * The icons of a theme or icon pack with their lock. Parcel layout: the list as flag, count,
 * items; then the lock with writeParcelable.
 */
@Keep
data class IconContent(
    val iconConfigs: List<Icon>?,
    val lock: Lock?
) : Parcelable {

    /**
     * A null lock, or a lock whose isLock is false, counts as free.
     */
    val isVip: Boolean
        get() = lock?.isLock == true

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeIcons(dest, iconConfigs, flags)
        dest.writeParcelable(lock, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IconContent> {
            override fun createFromParcel(parcel: Parcel): IconContent = IconContent(
                readIcons(parcel),
                parcel.readParcelable(Lock::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<IconContent?> = arrayOfNulls(size)
        }

        /** Reads what writeIcons wrote. */
        internal fun readIcons(parcel: Parcel): List<Icon>? =
            if (parcel.readInt() == 0) null else List(parcel.readInt()) { Icon.CREATOR.createFromParcel(parcel) }

        /** Writes a null flag, then the count and each icon. */
        internal fun writeIcons(dest: Parcel, icons: List<Icon>?, flags: Int) {
            // Example: three icons write 1, then 3, then each icon's five strings; readIcons reads
            // the flag, then the count, then builds that many icons in order.
            if (icons == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(icons.size)
                // Each icon is written inline without a class name, which is why readIcons calls
                // Icon.CREATOR directly.
                icons.forEach { it.writeToParcel(dest, flags) }
            }
        }
    }
}
