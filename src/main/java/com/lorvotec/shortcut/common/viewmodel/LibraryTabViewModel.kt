package com.lorvotec.shortcut.common.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Activity-scoped state shared by the library tabs of the "mine" screen.
 */
class LibraryTabViewModel : ViewModel() {

    /** true shows a library page, false hides it. */
    val visibilityFlow = MutableSharedFlow<Boolean>()

    /** A tab emits true after unlocking a widget; the other tabs redraw their lists. */
    val unlockEvents = MutableSharedFlow<Boolean>()

    /** [unlockEvents] under the names the wallpaper and sticker tabs use. */
    val unlockEvent get() = unlockEvents
    val unlockFlow get() = unlockEvents
}
