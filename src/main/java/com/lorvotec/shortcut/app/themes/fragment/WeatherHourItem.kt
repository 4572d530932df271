package com.lorvotec.shortcut.app.themes.fragment

import android.view.View
import androidx.cardview.widget.CardView
import kotlinx.coroutines.flow.FlowCollector

// kind 0 → hides the ad card and the space beside it once the flag turns false
// kind 1 → forwards the download status to the fragment
class WeatherHourItem(
    private val fragment: ThemePreDownloadFragment,
    private val kind: Int
) : FlowCollector<Any?> {
    /**
     * Only kind 0 is tested; every other kind is handled as a download status.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A true value changes nothing; the views are hidden only on false, and a later
                // true does not show them again.
                if (value as Boolean) {
                } else {
                    val binding = fragment.binding
                    binding.adLayout.visibility = View.GONE
                    binding.ivSpace.visibility = View.GONE
                }
            }

            else -> {
                // The status is the pair's second element as an Int; the first element is ignored.
                val status = ((value as Pair<*, *>).second as Number).toInt()
                fragment.updateDownloadingStatus(
                    status,
                    DetailLauncherAction(
                        fragment,
                        1
                    )
                )
            }
        }
    }
}
