/*
 * Returns the host activity's ViewModelStore, so a fragment's view models share the activity's
 * scope and lifetime.
 */
package business.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class AccessibilityPermissionDialogStoreProducer(private val thisActivityViewModels: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = thisActivityViewModels.requireActivity().viewModelStore
}
