/*
 * Switches the media session the control center follows. The callback moves from the old
 * controller to the chosen one, and that controller's metadata and playback state are pushed into
 * the media views before a toast hide is posted. With no eligible controller, the views are reset
 * to not playing and any toast hide is cancelled.
 */
package com.zalrara.controlcenter.core

import android.media.session.MediaController
import android.media.session.PlaybackState

internal fun ControlCenterManager.activeMediaChangedTask(controllers: List<MediaController>?) {
    // Unregister the old callback
    mediaController?.let {
        it.unregisterCallback(entranceTouchTask)
    }

    // Prefer the last playing controller, else the first one that is neither idle nor in error
    var best = controllers?.let { list ->
        var active: MediaController? = null
        var playing: MediaController? = null
        list.forEach { c ->
            val st = c.playbackState?.state ?: PlaybackState.STATE_NONE
            if (st != PlaybackState.STATE_NONE && st != PlaybackState.STATE_ERROR) {
                if (active == null) active = c
                if (st == PlaybackState.STATE_PLAYING) playing = c
            }
        }
        // For states [paused A, playing B, playing C] this yields C, the last playing one; for
        // [none A, paused B] it yields B.
        playing ?: active
    }

    mediaController = best
    if (mediaController != null) {
        mediaController?.let { ctrl ->
            ctrl.registerCallback(entranceTouchTask)
            val meta = ctrl.metadata
            val state = ctrl.playbackState
            controlCenterView.getMediaComponentViews().forEach { view ->
                view.onMetadataChanged(meta)
            }
            controlCenterView.updateMediaPlaybackState(state)
            if (!hidePending) {
                hidePending = true
                mainHandler.post(hideToastTask)
            }
        }
    } else {
        mediaController = null
        controlCenterView.isPlaying = false
        controlCenterView.getMediaComponentViews().forEach { view ->
            view.onPlaybackChanged(controlCenterView.isPlaying)
        }
        cancelToastHide()
    }
}
