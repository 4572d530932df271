/*
 * Loads the saved item off the main thread and substitutes the default item for null. It then
 * hands the item to setStatusBarItem, which shows the view. Any exception is swallowed.
 */
package com.bralerix.customstatusbar.service

import com.bralerix.customstatusbar.CustomStatusBarDefaults
import com.bralerix.customstatusbar.CustomStatusBarLocalDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 刷新自定义状态栏的样式数据。
 *
 * 该方法会重新读取持久化配置并应用到界面。
 * @return 无返回值
 */
internal suspend fun CustomStatusBarManager.reloadCustomStatusBar() {
    try {
        val item = withContext(Dispatchers.IO) {
            CustomStatusBarLocalDataSource.getUsingCustomStatusBarItem()
        } ?: CustomStatusBarDefaults.defaultItem()
        setStatusBarItem(item)
    } catch (_: Exception) {
    }
}
