/*
 * Gets the uninstalled component list from ControlCenterLocalComponentDataSource for the current
 * control center's key; a null control center passes a null key.
 */
package com.zalrara.controlcenter.custom

import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import com.zalrara.controlcenter.data.ControlCenterLocalComponentDataSource

internal suspend fun loadUninstalledComponentList(
    nowCurrentControlCenter: ControlCenterData?
): List<ControlCenterLocalComponentData> {
    return ControlCenterLocalComponentDataSource
        .getUninstalledComponentData(nowCurrentControlCenter?.key)
}
