package com.lorvotec.shortcut.app.detail

import androidx.work.impl.model.isActivityGone
import com.lorvotec.shortcut.app.themes.ThemeRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class ThemeDetailUnlockCollector(val activity: ThemeDetailActivity) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // unlockFlow is a one-shot flag: only true counts, and it is cleared once handled.
        if (!value) return
        ThemeDetailActivity.unlockFlow.value = false
        val theme = activity.currentTheme
        theme?.let {
            ThemeRepository.prepare(theme)
        }
        // After the 200 ms wait the activity may be gone, so it is checked before refreshing.
        delay(200)
        if (activity.isActivityGone()) return
        activity.refreshTabLocks()
    }
}
