/*
 * Wraps the manager as a no-argument function, so a caller can trigger removeControlCenterView.
 */
package com.zalrara.controlcenter.core

/**
 * 返回键处理，关闭控制中心。
 */
class OnHideViewByBackReference(private val receiver: ControlCenterManager) : () -> Unit {

    override fun invoke() {
        receiver.removeControlCenterView()
    }
}
