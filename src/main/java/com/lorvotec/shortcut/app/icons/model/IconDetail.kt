/*
 * Wraps one IconBean; the parcel is exactly the bean's own layout with no wrapper header, so
 * IconDetail.CREATOR can read what IconBean.writeToParcel wrote.
 */
package com.lorvotec.shortcut.app.icons.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/** IconApi.fetchIconDetail's payload. The parcel holds only item's fields. */
@Keep
data class IconDetail(
    val item: IconBean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        item.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IconDetail> {
            override fun createFromParcel(parcel: Parcel): IconDetail = IconDetail(IconBean.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<IconDetail?> = arrayOfNulls(size)
        }
    }
}
