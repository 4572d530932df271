/*
 * Returns the activity's ViewModelStore when invoked, scoping ViewModels to that activity.
 */
package com.lorvotec.widget.dialog

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val owner: ComponentActivity) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
