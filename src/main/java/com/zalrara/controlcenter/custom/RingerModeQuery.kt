/*
 * Returns the ringer mode, or null when audioManager is null.
 */
package com.zalrara.controlcenter.custom

internal suspend fun ControlCenterView.currentRingerMode(): Int? {
    return audioManager?.ringerMode
}
