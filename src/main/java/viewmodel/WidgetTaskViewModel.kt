/*
 * A view model whose only state is a flow with no replay, so a request emitted while nothing
 * collects is dropped.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/** The gems centre's "add a widget" reward row; [flow] gets true when the row asks to add one. */
class WidgetTaskViewModel : ViewModel() {
    val flow = MutableSharedFlow<Boolean>()
}
