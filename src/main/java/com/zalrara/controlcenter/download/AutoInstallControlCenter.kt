/*
 * Installs a downloaded control-center item by passing it to
 * ControlCenterLocalDataSource.installControlCenter.
 */
package com.zalrara.controlcenter.download

import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalDataSource

internal suspend fun autoInstallControlCenter(item: ControlCenterData) {
    ControlCenterLocalDataSource.installControlCenter(item)
}
