/*
 * Removes the toast window and marks the toast hidden, wrapping any exception in the Result.
 */
package com.zalrara.controlcenter.core

fun ControlCenterManager.removeToastViewInner(): Result<Unit> {
	return runCatching {
		windowManager?.removeView(toastView)
		toastShown = false
	}
}
