/*
 * Delegates straight to ownerProducer and returns its ViewModelStoreOwner without keeping it.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer3(private val ownerProducer: Function0<ViewModelStoreOwner>) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
