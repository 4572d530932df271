/*
 * A FlowCollector that ignores the emitted int: mode, fixed at construction, alone picks the
 * fragment call, and -1 is always passed to trackTabShown.
 */
package com.lorvotec.shortcut.app.setting

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects MineFragmentNew's flows as its initObserves does: mode 0 (refreshFlow) tracks the tab
 * again, any other mode (dismissFlow) refreshes the wallpaper tab.
 */
class MineFragmentCollector(private val fragment: MineFragmentNew, private val mode: Int) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (mode == 0) fragment.trackTabShown(-1) else fragment.refreshWallpaperTab()
    }
}
