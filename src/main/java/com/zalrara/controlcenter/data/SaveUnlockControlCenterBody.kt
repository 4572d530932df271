package com.zalrara.controlcenter.data

import com.zalrara.controlcenter.data.ControlCenterLocalDataSource.saveLocalControlCenter

/**
 * 保存解锁的 Control Center。
 *
 * @param localItem 要保存的 `ControlCenterLocalItem`。
 */
internal suspend fun saveUnlockControlCenterBody(localItem: ControlCenterLocalItem) {
    // Stores the item first in the list and leaves isUsing unchanged.
    saveLocalControlCenter(localItem, mode = 0)
}
