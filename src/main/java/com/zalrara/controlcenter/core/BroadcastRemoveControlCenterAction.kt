/*
 * Invoked as a plain function, it removes the control center view through the manager.
 */
package com.zalrara.controlcenter.core

/**
 * 广播移除
 */
internal class BroadcastRemoveControlCenterAction(private val manager: ControlCenterManager) : () -> Unit {
    override fun invoke() {
        manager.removeControlCenterView()
    }
}
