package activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/** Resolves creation extras from the caller, falling back to the activity's default extras. */
class ViewModelExtrasProducer18(private val extrasProducer: (() -> CreationExtras?)?, private val componentActivity: ComponentActivity) : () -> CreationExtras {
    /**
     * A null producer or a null result falls back to the activity's defaults. A non-null result is
     * used as-is and is not merged.
     */
    override fun invoke(): CreationExtras {
        if (extrasProducer != null) {
            val extras = extrasProducer.invoke()
            if (extras != null) {
                return extras
            }
        }
        return componentActivity.defaultViewModelCreationExtras
    }
}
