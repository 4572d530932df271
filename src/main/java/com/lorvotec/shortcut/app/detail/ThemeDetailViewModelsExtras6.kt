/*
 * Produces CreationExtras: the producer's result if a producer is given and yields non-null, else
 * the activity's default creation extras.
 */
package com.lorvotec.shortcut.app.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ThemeDetailViewModelsExtras6(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
