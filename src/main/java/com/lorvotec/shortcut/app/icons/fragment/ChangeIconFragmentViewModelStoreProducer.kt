/*
 * Returns the ViewModelStore of a lazily resolved owner.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ChangeIconFragmentViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Reading value resolves the Lazy on first use, so later calls read the store from that
        // same owner.
        return ownerDelegate.value.viewModelStore
    }
}
