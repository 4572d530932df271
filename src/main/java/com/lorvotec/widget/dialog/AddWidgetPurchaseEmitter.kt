/*
 * Signals a purchase by emitting true into ThemeDetailActivity.purchaseFlow from a coroutine.
 */
package com.lorvotec.widget.dialog

import com.lorvotec.shortcut.app.detail.ThemeDetailActivity

class AddWidgetPurchaseEmitter {
    suspend fun run() {
        ThemeDetailActivity.purchaseFlow.emit(true)
    }

}
