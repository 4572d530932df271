/*
 * Ignores both arguments and asks the open install sheet, if there is one, to remove its current
 * component.
 */
package business.main

import com.zalrara.controlcenter.data.ControlCenterLocalComponentData

internal class InstallSheetRefreshCallback(private val activity: ControlCenterMainActivity) :
    Function2<ControlCenterLocalComponentData, List<*>, Unit> {
    override fun invoke(data: ControlCenterLocalComponentData, dataList: List<*>) {
        activity.installDialog?.removeCurrentComponent(true)
    }
}
