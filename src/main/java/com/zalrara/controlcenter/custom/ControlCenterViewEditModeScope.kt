/*
 * Suspending scope entry point that passes the enabled flag to setEditMode.
 */
package com.zalrara.controlcenter.custom

internal suspend fun ControlCenterView.setEditModeFromScope(enabled: Boolean) {
    setEditMode(enabled)
}
