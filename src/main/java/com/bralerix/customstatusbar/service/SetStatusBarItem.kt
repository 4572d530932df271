/*
 * Applies the item to the view and makes the view visible, both on the main thread, so callers may
 * invoke this from any dispatcher.
 */
package com.bralerix.customstatusbar.service

import android.view.View
import com.bralerix.customstatusbar.CustomStatusBarItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 将自定义状态栏配置应用到视图并确保视图可见。
 *
 * @param item 需要展示的自定义状态栏配置
 */
internal suspend fun CustomStatusBarManager.setStatusBarItem(item: CustomStatusBarItem) {
    withContext(Dispatchers.Main) {
        view.setStatusBarItem(item)
        view.visibility = View.VISIBLE
    }
}
