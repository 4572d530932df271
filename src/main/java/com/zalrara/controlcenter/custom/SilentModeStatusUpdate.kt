/*
 * Any non-normal ringer mode, including vibrate, sets isLocked and the mute icon; null does
 * nothing.
 */
package com.zalrara.controlcenter.custom

import android.media.AudioManager

internal suspend fun ControlCenterView.silentModeStatusUpdate(mode: Int?) {
    mode?.let {
        isLocked = it != AudioManager.RINGER_MODE_NORMAL
        (findComponentView(4) as? SingleComponentView)?.setMuteIcon(isLocked, null)
    }
}
