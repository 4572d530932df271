/*
 * Delegates to ThemeDetailReporter with the passed activity, not the receiver.
 */
package com.lorvotec.shortcut

import com.lorvotec.shortcut.app.detail.ThemeDetailReporter

internal fun MainActivity.openThemeDetailFromPush(activity: MainActivity) {
    ThemeDetailReporter.openThemeDetail(activity)
}
