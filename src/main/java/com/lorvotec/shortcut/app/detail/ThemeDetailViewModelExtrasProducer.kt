/*
 * Uses the caller's CreationExtras when a producer is given and returns non-null; otherwise it
 * falls back to the activity's default view model creation extras.
 */
package com.lorvotec.shortcut.app.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal fun ThemeDetailViewModelExtrasProducer(
    extrasProducer: (() -> CreationExtras)?,
    activity: ComponentActivity,
): CreationExtras {
    val extras = extrasProducer?.invoke()
    if (extras != null) {
        return extras
    }
    val extras1 = activity.defaultViewModelCreationExtras
    return extras1
}
