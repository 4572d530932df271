/*
 * Passes new media metadata to each media component view of the control center.
 */
package com.zalrara.controlcenter.core

import android.media.MediaMetadata

internal class MediaMetadataChangedAction(private val manager: ControlCenterManager, private val metadata: MediaMetadata) {
    suspend fun run() {
        manager.controlCenterView.getMediaComponentViews().forEach {
            it.onMetadataChanged(metadata)
        }
    }
}
