package com.zalrara.controlcenter

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ControlCenter {
    // Emits the close signal from a coroutine so callers need not suspend
    @OptIn(DelicateCoroutinesApi::class)
    fun sendCloseEvent() {
        // Returns before the emit runs, and the job outlives any caller's scope.
        GlobalScope.launch {
            ControlCenterConstants.closeEventFlow.emit(Unit)
        }
    }
}
