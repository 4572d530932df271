/*
 * Each emitted control center item is stored on the activity before setupTabs runs, so rebuilt
 * tabs see the new item.
 */
package com.lorvotec.shortcut.app.detail

import android.os.Bundle

internal suspend fun ThemeDetailActivity.collectBusinessState(savedInstanceState: Bundle?) {
    businessViewModel.controlCenterItemFlow.collect {
        controlCenterItem = it
        setupTabs(savedInstanceState)
    }
}
