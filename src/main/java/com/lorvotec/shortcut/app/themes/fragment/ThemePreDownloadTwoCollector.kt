package com.lorvotec.shortcut.app.themes.fragment

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

// kind 0 = hide placeholder/loading views once the flag turns false
// kind 1 = DetailLauncherAction download status bar
class ThemePreDownloadTwoCollector(
    private val fragment: ThemePreDownloadTwoFragment,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The three views are hidden only on false; a later true does not bring them back.
                if (!(value as Boolean)) {
                    val binding = fragment.binding
                    binding.loadingView.visibility = View.GONE
                    binding.contentView.visibility = View.GONE
                    binding.placeholderView.visibility = View.GONE
                }
            }

            else -> {
                // The status is the pair's second element as an Int; DetailLauncherAction gets
                // kind 4 for this fragment.
                val status = ((value as Pair<*, *>).second as Number).toInt()
                fragment.updateDownloadingStatus(
                    status,
                    DetailLauncherAction(
                        fragment,
                        4
                    )
                )
            }
        }
    }
}
