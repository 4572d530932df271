package activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** Supplies the activity's default ViewModel provider factory for component activities. */
class ViewModelFactoryProducer19(private val componentActivity: ComponentActivity) : () -> ViewModelProvider.Factory {
    /**
     * Read on each call rather than at construction, so the current factory is returned.
     */
    override fun invoke(): ViewModelProvider.Factory = componentActivity.defaultViewModelProviderFactory
}
