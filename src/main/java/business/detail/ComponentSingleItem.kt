/*
 * Data holder pairing a ControlCenterData with one local component entry, typed as a
 * DetailCallback.
 */
package business.detail

import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData

data class ComponentSingleItem(
    val controlCenterData: ControlCenterData,
    val component: ControlCenterLocalComponentData,
) : DetailCallback
