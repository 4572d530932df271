/*
 * Detaches the entrance view and returns any failure as a Result; on failure entranceShown is left
 * unchanged.
 */
package com.zalrara.controlcenter.core

internal fun ControlCenterManager.removeEntranceViewResult(): Result<Unit> {
    return runCatching {
        windowManager?.removeView(entranceView)
        entranceShown = false
    }
}
