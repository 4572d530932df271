/*
 * Suspending touch-path entry point that passes the enabled flag to setEditMode.
 */
package com.zalrara.controlcenter.custom

internal suspend fun ControlCenterView.setEditModeFromTouch(enabled: Boolean) {
    setEditMode(enabled)
}
