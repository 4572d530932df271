/*
 * Supplies a built-in status bar item, with a black background and white text, marked unlocked and
 * in use.
 */
package com.bralerix.customstatusbar

import android.graphics.Color
import com.zalrara.controlcenter.tool.getStatusBarHeight

/** The style shown when the user has not chosen a custom status bar. */
object CustomStatusBarDefaults {
    const val DEFAULT_KEY = "default_status_bar"

    /**
     * A new item is built on each call, so its height is whatever getStatusBarHeight returns at
     * that moment.
     */
    fun defaultItem(): CustomStatusBarItem = CustomStatusBarItem(
        title = null,
        type = 0,
        thumbUrl = null,
        key = DEFAULT_KEY,
        iconItems = null,
        isUnlocked = true,
        isUsing = true,
        percentageSize = StatusBarSize.baseSize,
        batterySize = StatusBarSize.dpToPx(16),
        leftMargin = StatusBarSize.dpToPx(21),
        rightMargin = StatusBarSize.dpToPx(21),
        height = getStatusBarHeight(),
        backgroundColor = Color.BLACK,
        textColor = Color.WHITE,
        backgroundColorProgress = 0,
        textColorProgress = 100
    )
}
