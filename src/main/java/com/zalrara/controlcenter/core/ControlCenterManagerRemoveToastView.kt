/*
 * Removes the toast view on the main thread, and always resets toastViewRemoving afterwards, even
 * on failure.
 */
package com.zalrara.controlcenter.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ControlCenterManager.removeToastViewBody() {
	try {
		withContext(Dispatchers.Main) {
			removeToastViewInner()
		}
	} finally {
		toastViewRemoving.set(false)
	}
}
