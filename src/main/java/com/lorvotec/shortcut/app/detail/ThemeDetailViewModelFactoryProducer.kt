/*
 * Always supplies the activity's default ViewModelProvider factory and never builds a custom one.
 */
package com.lorvotec.shortcut.app.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal fun ThemeDetailViewModelFactoryProducer(
    activity: ComponentActivity,
): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
}
