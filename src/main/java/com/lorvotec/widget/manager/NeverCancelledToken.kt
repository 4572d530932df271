/*
 * A Play services cancellation token that never reports cancellation; registering a listener
 * ignores it and returns the same token.
 */
package com.lorvotec.widget.manager

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.OnTokenCanceledListener

class NeverCancelledToken : CancellationToken() {
    override fun isCancellationRequested() = false
    override fun onCanceledRequested(listener: OnTokenCanceledListener): CancellationToken = this
}
