package com.lorvotec.shortcut.app.font.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @param type 解锁类型
 * @param rewardCount 需要广告的数量
 */
@Parcelize
data class Lock(
    var type: Int,
    val rewardCount: Int
) : Parcelable
