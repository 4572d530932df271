/*
 * Removes the entrance view on the main thread, then clears the removing state even if the
 * coroutine is cancelled.
 */
package com.zalrara.controlcenter.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun ControlCenterManager.removeEntranceViewBody() {
	try {
		withContext(Dispatchers.Main) {
			removeEntranceViewResult()
		}
	} finally {
		withContext(NonCancellable + Dispatchers.Main) {
			clearEntranceViewRemoving()
		}
	}
}
