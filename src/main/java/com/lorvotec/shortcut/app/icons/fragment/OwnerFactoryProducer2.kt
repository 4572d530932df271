/*
 * Selects a ViewModelProvider.Factory for a Lazy owner. Owners implementing
 * HasDefaultViewModelProviderFactory supply their own default factory, and any other owner falls
 * back to the fragment's default.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerFactoryProducer2(
    private val fragment: Fragment, 
    private val owner: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The Lazy owner is created on first access here, not when this object is constructed.
        val me = owner.value

        // Falls back to the fragment's own factory when the owner supplies none
        return (me as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
