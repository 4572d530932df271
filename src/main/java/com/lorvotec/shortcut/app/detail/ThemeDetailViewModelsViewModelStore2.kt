/*
 * A function object returning the activity's ViewModelStore, read from the activity each time it
 * is invoked.
 */
package com.lorvotec.shortcut.app.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ThemeDetailViewModelsViewModelStore2(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
