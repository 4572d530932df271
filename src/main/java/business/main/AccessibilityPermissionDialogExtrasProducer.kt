/*
 * Supplies CreationExtras for activity-scoped view models: the given producer's non-null result,
 * otherwise the host activity's defaults, which requires the fragment to be attached.
 */
package business.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class AccessibilityPermissionDialogExtrasProducer(private val extrasProducer: (() -> CreationExtras?)?, private val thisActivityViewModels: Fragment) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: (thisActivityViewModels.requireActivity().defaultViewModelCreationExtras)
}
