/*
 * Removes an item, matched by key, from the in-memory cache and from the history file, which is
 * rewritten on the IO dispatcher.
 */
package com.zalrara.controlcenter.data

import com.zalrara.controlcenter.data.ControlCenterLocalDataSource.controlCenterCache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 删除指定的 Control Center 项。
 *
 * @param item 要删除的项。
 */
internal suspend fun deleteLocalControlCenterBody(item: ControlCenterLocalItem) {
    // 从正式内存缓存中移除
    if (controlCenterCache.isNotEmpty()) {
        controlCenterCache.removeAll { it.key == item.key }
    }

    // 从本地历史缓存中删除并写入文件
    withContext(Dispatchers.IO) {
        val list = getControlCentersBody()
        // An empty or unreadable file yields an empty list, so nothing is rewritten.
        if (list.isEmpty()) return@withContext
        val re = ArrayList(list)
        re.removeAll { it.key == item.key }
        saveLocalControlCentersBody(re)
    }
}
