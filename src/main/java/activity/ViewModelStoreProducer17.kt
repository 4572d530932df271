package activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/** Provides the ViewModel store owned by the component activity. */
class ViewModelStoreProducer17(private val componentActivity: ComponentActivity) : () -> ViewModelStore {
    /**
     * viewModelStore throws if read before the activity is attached to its application.
     */
    override fun invoke(): ViewModelStore = componentActivity.viewModelStore
}
