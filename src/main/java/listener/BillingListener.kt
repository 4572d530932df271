/*
 * Adds an optional billing hook to the adapter library's child-click listener; its empty default
 * means implementers override it only when needed.
 */
package listener

import com.chad.library.adapter.base.listener.OnItemChildClickListener

/**
 * A list screen's child-click callback; screens whose list waits for billing also hear when
 * billing setup has completed.
 */
interface BillingListener : OnItemChildClickListener {
    fun onBillingSetup() {}
}
