/*
 * Handles preview-screen clicks by index: 0 closes the preview, 1 logs download_click labelled
 * "Download" and then starts the download, and any other index logs the same event labelled
 * "Enable" before enabling the item.
 */
package business.preview

import android.view.View
import analytics.AnalyticsLogger

class ControlCenterPreviewClickListener(
    val activity: ControlCenterPreviewActivity,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> activity.finish()
            1 -> {
                val bundle = activity.previewViewModel.buildEventBundle("Download")
                AnalyticsLogger.logLayoutEvent("control_center", "download_click", bundle)
                activity.previewViewModel.download()
            }
            else -> {
                // Both actions log the same event name, and only the label passed to
                // buildEventBundle tells them apart.
                val bundle = activity.previewViewModel.buildEventBundle("Enable")
                AnalyticsLogger.logLayoutEvent("control_center", "download_click", bundle)
                activity.previewViewModel.enable()
            }
        }
    }
}
