/*
 * Fetches one control-center section by key and emits its data to dataFlow on the main dispatcher,
 * or null on failure.
 */
package business.viewmodel

import controlcenter.ControlCenterApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ClientConfig

internal suspend fun BusinessViewModel.loadControlCenterSection(key: String) {
    try {
        val result = ClientConfig.getApi<ControlCenterApi>().getSection(key)
        withContext(Dispatchers.Main) { dataFlow.emit(result.data) }
    } catch (e: Exception) {
        // Any exception from the request ends here, and collectors receive null.
        withContext(Dispatchers.Main) { dataFlow.emit(null) }
    }
}
