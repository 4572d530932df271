/*
 * Scopes view models to the activity by handing back the activity's own ViewModelStore.
 */
package com.lorvotec.shortcut.app.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal fun ThemeDetailViewModelStoreProducer(activity: ComponentActivity): ViewModelStore {
    return activity.viewModelStore
}
