/*
 * Returns the in-use item from currentItem, else the first unlocked item with isUsing, which is
 * then cached.
 */
package com.zalrara.controlcenter.data

import com.zalrara.controlcenter.data.ControlCenterLocalDataSource.currentItem
import com.zalrara.controlcenter.data.ControlCenterLocalDataSource.getUnlockControlCenters

/**
 * 获取当前正在使用的 Control Center。
 */
internal suspend fun getUsingControlCenterBody(): ControlCenterLocalItem? {
    currentItem?.let { return it }
    val list = getUnlockControlCenters()
    // Finding none stores null, so later calls rescan.
    return list.filterNotNull().firstOrNull { it.isUsing }.also { currentItem = it }
}
