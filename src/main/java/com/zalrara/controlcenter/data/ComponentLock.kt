/*
 * Describes how a component is locked: a type code plus a reward count, an in-app price string and
 * a coin count. These go into a Parcel as three ints and a string. The owning data classes also
 * call its CREATOR after their own presence flag, so its read order must stay in step with
 * writeToParcel.
 */
package com.zalrara.controlcenter.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ComponentLock(
    val type: Int,
    val rewardCount: Int = 0,
    val iapPrice: String? = null,
    var coinCount: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeInt(rewardCount)
        dest.writeString(iapPrice)
        dest.writeInt(coinCount)
    }

    companion object {
        /**
         * Codes used for type. Values 5 through 8 have no constant here.
         */
        const val LOCK_NONE = 0
        const val LOCK_VIDEO = 1
        const val LOCK_COIN = 2
        const val LOCK_COIN_AND_VIDEO = 3
        const val LOCK_COIN_AND_IAP = 4

        const val LOCK_VIP = 9

        @JvmField
        val CREATOR: Parcelable.Creator<ComponentLock> = object : Parcelable.Creator<ComponentLock> {
            // Arguments are read by position as type, rewardCount, iapPrice, coinCount, matching
            // the write order. A null iapPrice comes back as null through writeString and
            // readString.
            override fun createFromParcel(parcel: Parcel) =
                ComponentLock(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<ComponentLock>(size)
        }
    }
}
