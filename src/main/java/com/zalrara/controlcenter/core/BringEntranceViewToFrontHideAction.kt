/*
 * Clears the entranceViewAdding flag, marking the re-add as finished.
 */
package com.zalrara.controlcenter.core

internal class BringEntranceViewToFrontHideAction(private val manager: ControlCenterManager) {
    fun run() {
        manager.entranceViewAdding.set(false)
    }
}
