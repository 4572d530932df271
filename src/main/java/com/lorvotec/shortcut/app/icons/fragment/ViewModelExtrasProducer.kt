/*
 * Chooses view model creation extras. A caller's producer wins; otherwise it uses the lazily
 * resolved owner's defaults, or CreationExtras.Empty when the owner has no default factory.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(private val extrasProducer: Function0<CreationExtras>?, private val owner: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        var defaultAppCreationExtras = extrasProducer?.invoke()
        // Null here only means no producer was given, because the producer's return type is
        // non-null, so the owner is resolved only in that case.
        if (defaultAppCreationExtras == null) {
            val owner1 = owner.value
            // Owners without default extras get the empty set
            defaultAppCreationExtras = (owner1 as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
        return defaultAppCreationExtras
    }
}
