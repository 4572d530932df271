/*
 * Drops the destroyed session's controller, marks every media view as not playing and cancels any
 * pending toast hide.
 */
package com.zalrara.controlcenter.core

internal fun ControlCenterManager.onSessionDestroyedTask() {
    mediaController = null
    controlCenterView.isPlaying = false
    controlCenterView.getMediaComponentViews().forEach { view ->
        view.onPlaybackChanged(controlCenterView.isPlaying)
    }
    cancelToastHide()
}
