/*
 * Shows silentMode on component 8's flashlight icon when that component is a SingleComponentView.
 */
package com.zalrara.controlcenter.custom

internal fun ControlCenterView.notifyTorchChanged() {
    (findComponentView(8) as? SingleComponentView)
        ?.setFlashlightIcon(silentMode, null)
}
