/*
 * Supplies CreationExtras to a view model lookup on an activity: the producer's result when a
 * producer is given and returns non-null, otherwise the activity's defaultViewModelCreationExtras.
 */
package com.lorvotec.shortcut

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MainActivityViewModelExtras6(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val thisViewModels: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras
    }
}
