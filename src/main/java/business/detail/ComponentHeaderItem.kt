/*
 * Data holder pairing a ControlCenterData with a list of local component entries, typed as a
 * DetailCallback.
 */
package business.detail

import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData

data class ComponentHeaderItem(
    val controlCenterData: ControlCenterData,
    val componentList: List<ControlCenterLocalComponentData>,
) : DetailCallback
