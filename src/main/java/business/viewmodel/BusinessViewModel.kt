/*
 * Loads a theme's control center section off the main thread and publishes it on dataFlow;
 * controlCenterItemFlow maps each emission to the section's first item. dataFlow has no replay, so
 * a collector that subscribes after an emission misses it.
 */
package business.viewmodel

import androidx.lifecycle.ViewModel
import business.bean.ControlCenterItem
import business.bean.ControlCenterSection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Loads the control center section of a control-center theme for the theme detail screen.
 */
class BusinessViewModel : ViewModel() {
    /** The loaded section, or null when the request failed. */
    val dataFlow = MutableSharedFlow<ControlCenterSection?>()

    /** The section's first control center, or null when there is none. */
    val controlCenterItemFlow: Flow<ControlCenterItem?> = dataFlow.map { it?.items?.firstOrNull() }

    suspend fun loadData(key: String) {
        withContext(Dispatchers.IO) { loadControlCenterSection(key) }
    }
}
