/*
 * Returns the activity's default ViewModelProvider.Factory each time it is invoked, so view models
 * looked up with it are built by the activity's own factory.
 */
package com.lorvotec.shortcut

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainActivityViewModelFactory7(private val thisViewModels: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return thisViewModels.defaultViewModelProviderFactory
    }
}
