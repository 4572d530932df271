/*
 * Hides and removes the view on the main thread only while attached is set, and resets attached on
 * success. Pending is cleared in finally whatever the outcome.
 */
package com.bralerix.customstatusbar.service

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 从窗口管理器移除自定义状态栏视图。
 *
 * 在视图已附加的情况下执行移除，并更新状态以反映视图已不可见。
 * @return 无返回值
 */
internal suspend fun CustomStatusBarManager.removeCustomStatusBarView() {
    try {
        withContext(Dispatchers.Main) {
            if (attached.get()) {
                runCatching {
                    view.visibility = View.GONE
                    windowManager?.removeView(view)
                    attached.set(false)
                }
            }
        }
    } finally {
        pending.set(false)
    }
}
