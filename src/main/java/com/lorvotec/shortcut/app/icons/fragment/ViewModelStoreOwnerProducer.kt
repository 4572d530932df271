/*
 * Forwards to the wrapped owner producer on each call and returns whatever ViewModelStoreOwner it
 * gives.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(private val ownerProducer: Function0<ViewModelStoreOwner>) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
