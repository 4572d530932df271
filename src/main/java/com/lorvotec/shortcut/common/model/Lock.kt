/*
 * Unlock requirement: an integer type with coin, reward and optional price values, plus flags
 * derived from the type.
 */
package com.lorvotec.shortcut.common.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Lock(
    val type: Int, val coinCount: Int, val rewardCount: Int, val iapPrice: String? = null
) : Parcelable {

    val isCoin get() = type == 1

    val isAd get() = type == 2

    val isIap get() = type == 3

    /**
     * Any positive type counts as locked; LOCK_VIP (9), for example, does.
     */
    val isLock get() = type > 0

    companion object {
        const val LOCK_NONE = 0
        const val LOCK_VIDEO = 1
        const val LOCK_COIN = 3
        const val LOCK_VIP = 9
        val VIDEO = Lock(LOCK_VIDEO, 0, 1)

        /**
         * Type 0 here, so every is* flag is false.
         */
        val DEFAULT = Lock(LOCK_NONE, 0, 0)
    }

}
