/*
 * Downloads every non-null image size of each frame in turn, one suspending call after another.
 */
package com.lorvotec.widget.viewmodel

import com.lorvotec.widget.model.PhotoFrame

internal suspend fun EditWidgetViewModel.preloadFramesBody(frames: List<PhotoFrame>) {
    frames.forEach { photoFrame ->
        photoFrame.imgS?.let { downloadFrames(it) }
        photoFrame.imgM?.let { downloadFrames(it) }
        photoFrame.imgL?.let { downloadFrames(it) }
    }
}
