/*
 * A function object that returns the activity's default ViewModelProvider factory, read from the
 * activity on each call.
 */
package com.lorvotec.shortcut.app.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ThemeDetailViewModelsDefaultFactory1(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
