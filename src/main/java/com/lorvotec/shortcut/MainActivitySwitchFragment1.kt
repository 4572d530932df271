/*
 * Emits true on WidgetLibraryFragment's updateEvents; since emit suspends, it must be called from
 * a coroutine.
 */
package com.lorvotec.shortcut

import com.lorvotec.widget.fragment.WidgetLibraryFragment

suspend fun switchFragmentEmit() {
    WidgetLibraryFragment.updateEvents.emit(true)
}
