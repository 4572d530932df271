/*
 * Emits true on ThemeDetailActivity's shared unlock flow, suspending until it is accepted.
 */
package com.lorvotec.widget.viewmodel

import com.lorvotec.shortcut.app.detail.ThemeDetailActivity

internal suspend fun saveWidgetUnlockBody() {
    ThemeDetailActivity.unlockFlow.emit(true)
}
