package business.preview

import app.ui.binding.ControlCenterPreviewBinding
import com.lorvotec.shortcut.common.widget.StatusPageView

/** The status page of the preview screen (same as [ControlCenterPreviewBinding.statusPageView]). */
val ControlCenterPreviewBinding.statusView: StatusPageView
    get() = statusPageView
