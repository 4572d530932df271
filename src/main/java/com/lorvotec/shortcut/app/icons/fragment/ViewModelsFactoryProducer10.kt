/*
 * Chooses the view model factory, preferring the owner's default over the fragment's own.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsFactoryProducer10(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy owner may resolve it here. An owner with no default factory maps to
        // null, which selects the fragment's factory.
        return ownerDelegate.value.let { owner ->
            when (owner) {
                is HasDefaultViewModelProviderFactory -> owner.defaultViewModelProviderFactory
                else -> null
            } ?: fragment.defaultViewModelProviderFactory
        }
    }
}
