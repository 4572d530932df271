/*
 * Runs the toast-view add on the main thread, then clears the manager's toastViewAdding flag.
 */
package com.zalrara.controlcenter.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class AddToastViewAction(private val manager: ControlCenterManager) {
    suspend fun run() {
        try {
            withContext(Dispatchers.Main) {
                AddToastViewAddAction(manager).run()
            }
        } finally {
            // NonCancellable lets the flag reset run even when the calling coroutine was
            // cancelled.
            withContext(NonCancellable + Dispatchers.Main) {
                AddToastViewHideAction(manager).run()
            }
        }
    }
}
