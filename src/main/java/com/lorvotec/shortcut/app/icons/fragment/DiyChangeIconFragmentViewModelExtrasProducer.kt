/*
 * Picks a view model's CreationExtras: the explicit producer first, then the owner's default
 * extras, and otherwise an empty set.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DiyChangeIconFragmentViewModelExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
  override operator fun invoke(): CreationExtras	{
    // The owner is only read here, when no producer is given or the producer returns null.
    return extrasProducer?.invoke()
        ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
  }
}
