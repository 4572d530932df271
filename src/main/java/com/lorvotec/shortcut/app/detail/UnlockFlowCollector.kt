/*
 * Forwards each value of the shared unlock flow to an unlock collector bound to the activity.
 */
package com.lorvotec.shortcut.app.detail

class UnlockFlowCollector(private val activity: ThemeDetailActivity) {
    suspend fun execute() {
        ThemeDetailActivity.unlockFlow.collect(ThemeDetailUnlockCollector(activity))
    }
}
