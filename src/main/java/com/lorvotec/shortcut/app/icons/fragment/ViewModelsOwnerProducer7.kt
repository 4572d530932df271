/*
 * Casts each produced value to ViewModelStoreOwner; any other type throws ClassCastException.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerProducer7(
    private val ownerProducer: () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
