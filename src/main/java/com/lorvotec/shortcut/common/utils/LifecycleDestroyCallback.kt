/*
 * Releases a target when the observed lifecycle is destroyed: kind 0 clears an AutoClearedValue's
 * value, and any other kind removes a TaggedValue from ControlCenterDownloadManager's listeners.
 */
package com.lorvotec.shortcut.common.utils

import androidx.lifecycle.LifecycleOwner
import business.fragment.TaggedValue
import com.zalrara.controlcenter.download.ControlCenterDownloadManager

class LifecycleDestroyCallback(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : androidx.lifecycle.DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        // 0：清除 AutoClearedValue 中的值；其它：从下载监听列表中移除
        when (kind) {
            0 -> (target as AutoClearedValue<*>).value = null
            else -> {
                // Every nonzero kind requires a TaggedValue target; any other target makes this
                // cast throw.
                val t = target as TaggedValue
                ControlCenterDownloadManager.listeners.remove(t)
            }
        }
    }

}
