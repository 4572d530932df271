/*
 * Re-reads the stored status bar item on the IO dispatcher, using the default when none is stored.
 * It applies the item through setStatusBarItem, which also makes the view visible. Errors are
 * discarded.
 */
package com.bralerix.customstatusbar.service

import com.bralerix.customstatusbar.CustomStatusBarDefaults
import com.bralerix.customstatusbar.CustomStatusBarLocalDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 重新读取并刷新自定义状态栏配置。
 *
 * 函数会在后台线程读取最新的状态栏设置，并将其应用到视图。
 * @return 无返回值
 */
internal suspend fun CustomStatusBarManager.refreshCustomStatusBar() {
    try {
        val item = withContext(Dispatchers.IO) {
            CustomStatusBarLocalDataSource.getUsingCustomStatusBarItem()
        } ?: CustomStatusBarDefaults.defaultItem()
        setStatusBarItem(item)
    } catch (_: Exception) {
    }
}
