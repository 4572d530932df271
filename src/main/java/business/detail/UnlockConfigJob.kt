/*
 * Returns the helper's unlock config; loading runs this alongside parsing.
 */
package business.detail

import business.bean.ControlCenterUnlockConfig
import tool.ControlCenterHelper

internal suspend fun unlockConfigJob(): ControlCenterUnlockConfig {
  return ControlCenterHelper.getControlCenterUnlockConfig()
}
