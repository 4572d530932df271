/*
 * Carries unlock events between a dialog and its host through three MutableSharedFlows made with
 * default settings, which keep no replay: a value emitted while nothing collects is lost, and emit
 * suspends until every current collector has taken it.
 */
package com.lorvotec.widget.dialog

import com.lorvotec.widget.model.WidgetInfo
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The widget detail dialog's unlock events, shared by the dialog and the screen that opened it.
 * stateFlow carries the outcome of a reward-ad unlock (true when the reward was earned),
 * unlockedFlow a finished unlock, widgetEvents widgets to show in the dialog.
 */
class AdUnlockListener {
    val stateFlow = MutableSharedFlow<Boolean>()
    val unlockedFlow = MutableSharedFlow<Boolean>()
    val widgetEvents = MutableSharedFlow<WidgetInfo>()

    suspend fun onUnlock(rewarded: Boolean) {
        stateFlow.emit(rewarded)
    }

    /** Names the library-success screen uses: reward outcomes, and finished unlocks. */
    val unlockEvents get() = stateFlow
    /**
     * unlockEvents and unlockFlow return the very flow objects held in stateFlow and unlockedFlow,
     * so a value emitted under either name reaches collectors of both.
     */
    val unlockFlow get() = unlockedFlow
}
