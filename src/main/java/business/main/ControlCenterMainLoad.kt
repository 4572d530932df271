/*
 * Fills the main view model from installed resources: the lookup by the view model's key, which is
 * null when nothing matches, goes unchanged to onDataLoaded.
 */
package business.main

import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.download.ControlCenterResourceManager

/** Loads the control center of [viewModel]'s key from the installed resources. */
internal fun loadControlCenterData(viewModel: ControlCenterMainViewModel) {
    viewModel.onDataLoaded(ControlCenterResourceManager.findByKey(viewModel.key))
}

/** The selected control center (same as [ControlCenterMainViewModel.selectedData]). */
fun ControlCenterMainViewModel.getSelectedData(): ControlCenterData? = selectedData
