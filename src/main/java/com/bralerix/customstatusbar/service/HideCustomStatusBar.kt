/*
 * Sets the view to GONE without detaching it from the window.
 */
package com.bralerix.customstatusbar.service

import android.view.View

/**
 * 隐藏自定义状态栏视图。
 *
 * @return 无返回值
 */
internal suspend fun CustomStatusBarManager.hideCustomStatusBar() {
    view.visibility = View.GONE
}
