/*
 * Clears the toastViewAdding flag, marking the toast add as finished.
 */
package com.zalrara.controlcenter.core

internal class AddToastViewHideAction(private val manager: ControlCenterManager) {
    fun run() {
        manager.toastViewAdding.set(false)
    }
}
