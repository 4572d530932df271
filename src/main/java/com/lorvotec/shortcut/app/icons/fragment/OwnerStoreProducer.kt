/*
 * Returns the ViewModelStore of the owner, resolving the Lazy owner the first time it is invoked.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProducer(private val owner: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
