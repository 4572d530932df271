package com.lorvotec.shortcut.app.themes.fragment

import android.view.View
import com.lorvotec.shortcut.common.widget.AdViewLayout
import kotlinx.coroutines.flow.FlowCollector

// kind 0 = hide the ad view once the flag turns false
// kind 1 = DetailLauncherAction download status bar
class ThemePreDownloadThreeCollector(
    private val fragment: ThemePreDownloadThreeFragment,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The ad view is hidden only on false; a later true does not bring it back.
                if (!(value as Boolean)) {
                    val binding = fragment.binding
                    binding.adContainer.visibility = View.GONE
                }
            }

            else -> {
                // The status is the pair's second element as an Int; DetailLauncherAction gets
                // kind 3 for this fragment.
                val status = ((value as Pair<*, *>).second as Number).toInt()
                fragment.updateDownloadingStatus(
                    status,
                    DetailLauncherAction(
                        fragment,
                        3
                    )
                )
            }
        }
    }
}
