/*
 * Forwards a new playback state to the control center view, then posts a toast hide unless one is
 * already pending.
 */
package com.zalrara.controlcenter.core

import android.media.session.PlaybackState

internal fun ControlCenterManager.onPlaybackStateChangedTask(state: PlaybackState?) {
    controlCenterView.updateMediaPlaybackState(state)
    if (!hidePending) {
        hidePending = true
        mainHandler.post(hideToastTask)
    }
}
