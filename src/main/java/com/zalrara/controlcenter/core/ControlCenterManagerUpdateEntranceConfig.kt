/*
 * Applies an edge trigger config to the entrance view and passes its edge value on to the control
 * center view.
 */
package com.zalrara.controlcenter.core

import com.zalrara.controlcenter.data.ControlCenterEdgeTriggerConfig

fun ControlCenterManager.updateEntranceConfigBody(config: ControlCenterEdgeTriggerConfig) {
	entranceView.applyConfig(config)

	controlCenterView.setEntrancePosition(config.edge.rawValue)
}
