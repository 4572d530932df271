/*
 * Returns the host activity's default ViewModelProvider factory, so view models requested from a
 * fragment are built at activity scope.
 */
package business.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class AccessibilityPermissionDialogFactoryProducer(private val thisActivityViewModels: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
}
