/*
 * A function object that removes the manager's control center view when it is invoked.
 */
package com.zalrara.controlcenter.core

class ControlCenterManagerOnCancel(
	private val receiver: ControlCenterManager,
) : () -> Unit {
	override fun invoke() {
		receiver.removeControlCenterView()
	}
}
