/*
 * Wraps parseControlCenterData so loading can run it as its own async job.
 */
package business.detail

import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.tool.parseControlCenterData

internal suspend fun parseDataJob(data: ControlCenterData) {
  parseControlCenterData(data)
}
