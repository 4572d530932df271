/*
 * Supplies CreationExtras for view model creation, preferring the caller's producer and falling
 * back to the activity's default extras.
 */
package com.lorvotec.shortcut

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProviderA(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val thisViewModels: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val c = extrasProducer
        if (c != null) {
            val invoke = c.invoke()
            // A producer that returns null counts the same as having no producer at all.
            if (invoke != null) {
                return invoke
            }
        }
        return thisViewModels.defaultViewModelCreationExtras
    }
}
