/*
 * Emits true once on WidgetLibraryFragment.refreshEvents each time it is invoked.
 */
package com.lorvotec.shortcut.app.setting

import com.lorvotec.widget.fragment.WidgetLibraryFragment

class MineFragmentSetViewPagerOnPageSelected1 {
    suspend operator fun invoke() {
        WidgetLibraryFragment.refreshEvents.emit(true)
    }
}
