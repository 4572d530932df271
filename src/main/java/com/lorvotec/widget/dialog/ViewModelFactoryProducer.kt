/*
 * Returns the activity's default ViewModelProvider.Factory on each call, for use as a lazy factory
 * producer in ViewModel lookups.
 */
package com.lorvotec.widget.dialog

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(val owner: ComponentActivity) :
    (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
