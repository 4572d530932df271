/*
 * Adds the toast view to the window once, guarded by toastShown.
 */
package com.zalrara.controlcenter.core

internal class AddToastViewAddAction(private val manager: ControlCenterManager) {
    fun run() {
        if (!manager.toastShown) {
            // A throwing addView is swallowed and skips setting toastShown, so a later call tries
            // again.
            runCatching {
                manager.windowManager?.addView(manager.toastView, manager.toastLayoutParams)
                manager.toastShown = true
            }
        }
    }
}
