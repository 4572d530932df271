/*
 * Waits one second in a coroutine, then clears the adapter's pendingRefresh flag.
 */
package com.lorvotec.shortcut.common.adapter

import kotlinx.coroutines.delay

private suspend fun LibraryAdapter.resetPendingRefresh() {
    delay(1000)
    pendingRefresh = false
}
