/*
 * Detaches and reattaches the entrance view with entranceLayoutParams, returning any exception as
 * a failed Result instead of throwing.
 */
package com.zalrara.controlcenter.core

internal class BringEntranceViewToFrontAddAction(private val manager: ControlCenterManager) {
    fun run(): Result<Unit> = runCatching {
        manager.windowManager?.removeView(manager.entranceView)
        manager.windowManager?.addView(manager.entranceView, manager.entranceLayoutParams)
    }
}
