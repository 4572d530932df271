package com.lorvotec.shortcut.app.themes.fragment

import android.view.View
import androidx.core.view.isVisible
import com.lorvotec.shortcut.common.widget.AdViewLayout
import kotlinx.coroutines.flow.FlowCollector

/**
 * mode 0 处理 Boolean，为 false 时隐藏广告占位视图；
 * 其它 mode 处理 Pair，按 second 更新下载进度。
 */
class PreDownloadAdCollector(
    val fragment: ThemePreDownloadFourFragment,
    val mode: Int
) : FlowCollector<Any?> {

    /**
     * In mode 0, true leaves the ad view as it is, so a hidden one is never shown again here.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                if (!(value as Boolean)) {
                    fragment.binding.adContainer.isVisible = false
                }
            }
            else -> {
                // Only the second element is read. Any Number is truncated, so 42.7 becomes 42.
                val progress = ((value as Pair<*, *>).second as Number).toInt()
                fragment.updateDownloadingStatus(progress, DetailLauncherAction(fragment, 0))
            }
        }
    }
}
