/*
 * Adds the view to the window manager on the main thread, skipping the call when attached is
 * already set.
 */
package com.bralerix.customstatusbar.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 向窗口管理器注册自定义状态栏视图。
 *
 * 该函数会确保视图仅被添加一次，并在添加成功后更新附加状态标记。
 * @return 无返回值
 */
internal suspend fun CustomStatusBarManager.addCustomStatusBarView() {
    try {
        withContext(Dispatchers.Main) {
            if (!attached.get()) {
                runCatching {
                    windowManager?.addView(view, layoutParams)
                    attached.set(true)
                }
            }
        }
    } finally {
        // Cleared in finally, so a failed or cancelled add still resets pending.
        pending.set(false)
    }
}
