/*
 * Returns the activity's ViewModelStore whenever invoked, so view models are scoped to that
 * activity.
 */
package com.lorvotec.shortcut

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class StoreProviderA(
    private val thisViewModels: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return thisViewModels.viewModelStore
    }
}
