/*
 * Forwards each value of the shared purchase flow to an activity event collector tagged 2.
 */
package com.lorvotec.shortcut.app.detail

class PurchaseFlowCollector(private val activity: ThemeDetailActivity) {
    suspend fun execute() {
        ThemeDetailActivity.purchaseFlow.collect(ThemeDetailEventCollector(activity, 2))
    }
}
