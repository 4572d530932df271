/*
 * Sets the view to VISIBLE and leaves its window attachment unchanged.
 */
package com.bralerix.customstatusbar.service

import android.view.View

/**
 * 恢复显示自定义状态栏视图。
 *
 * @return 无返回值
 */
internal suspend fun CustomStatusBarManager.showCustomStatusBar() {
    view.visibility = View.VISIBLE
}
