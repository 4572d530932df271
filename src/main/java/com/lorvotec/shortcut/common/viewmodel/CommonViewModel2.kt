package com.lorvotec.shortcut.common.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Activity-scoped count of the preview dialogs that are showing. The first dialog to start emits
 * false on [events], the last to stop emits true; lists use it to hide their own native ad while a
 * preview covers them.
 */
class CommonViewModel2 : ViewModel() {

    val events = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    private var showing = 0

    fun start() {
        showing++
        if (showing == 1) events.tryEmit(false)
    }

    fun stop() {
        if (showing == 0) return
        showing--
        if (showing == 0) events.tryEmit(true)
    }
}
