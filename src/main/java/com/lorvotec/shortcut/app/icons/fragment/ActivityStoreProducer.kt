/*
 * Gives the host activity's ViewModelStore on each call, and throws if the fragment is detached.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducer(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
