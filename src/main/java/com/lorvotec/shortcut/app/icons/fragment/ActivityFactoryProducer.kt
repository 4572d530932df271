/*
 * Returns the host activity's default ViewModelProvider.Factory, looked up on each call rather
 * than at construction.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProducer(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
