/*
 * Describes one row of a settings list: its label resource, arrow and tiktok flags, and an
 * optional click action.
 */
package com.lorvotec.shortcut.app.setting

import androidx.annotation.StringRes

data class SettingItem(
    @StringRes val resId: Int,
    val moreArrow: Boolean = true,
    val tiktok: Boolean = false,
    val action: (() -> Unit)? = null
)
