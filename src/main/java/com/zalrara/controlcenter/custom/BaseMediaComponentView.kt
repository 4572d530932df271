/*
 * Abstract base for media tiles. Subclasses bind play state and data and react to playback and
 * metadata changes. onPositionUpdated does nothing unless overridden.
 */
package com.zalrara.controlcenter.custom

import android.content.Context
import android.media.MediaMetadata
import com.zalrara.controlcenter.data.ControlCenterData

abstract class BaseMediaComponentView(context: Context) :
    BaseComponentView(context, null, 0) {

    var mediaStorage: MediaMetadata? = null
    var currentState : Boolean? = null

    abstract fun bindData(isPlaying: Boolean, data: ControlCenterData?)

    abstract fun onPlaybackChanged(isPlaying: Boolean)
    abstract fun onMetadataChanged(metadata: MediaMetadata?)

    open fun onPositionUpdated(position: Long) {

    }

    companion object {

        fun formatDuration(ms: Long): String {

            // Integer division drops partial seconds and minutes never wrap into hours. 125000 ms
            // gives "2:05"; 3725000 ms gives "62:05".
            val totalSec = ms / 1000
            val min = totalSec / 60
            val sec = totalSec % 60

            return String.format(
                "%d:%02d",
                min,
                sec
            )
        }
    }
}
