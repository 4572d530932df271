/*
 * Removes and re-adds the entrance view on the main thread, then clears the entranceViewAdding
 * flag.
 */
package com.zalrara.controlcenter.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class BringEntranceViewToFrontAction(private val manager: ControlCenterManager) {
    suspend fun run() {
        try {
            // A failed re-add is kept in the returned Result and not rethrown
            withContext(Dispatchers.Main) {
                BringEntranceViewToFrontAddAction(manager).run()
            }
        } finally {
            // NonCancellable keeps the flag reset running even if the calling coroutine is
            // cancelled, so the flag cannot stay set.
            withContext(NonCancellable + Dispatchers.Main) {
                BringEntranceViewToFrontHideAction(manager).run()
            }
        }
    }
}
