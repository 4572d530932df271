/*
 * Hands back the lazily resolved owner's ViewModelStore each time it is invoked, so the owner is
 * only created on demand.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class DiyChangeIconFragmentViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
  override operator fun invoke(): ViewModelStore	{
    return ownerDelegate.value.viewModelStore
  }
}
