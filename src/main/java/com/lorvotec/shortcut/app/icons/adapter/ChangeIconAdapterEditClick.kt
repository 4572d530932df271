/*
 * Publishes the clicked row's layout position on refreshFlow, then logs an icon_self click
 * analytics event.
 */
package com.lorvotec.shortcut.app.icons.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import analytics.AnalyticsLogger

internal suspend fun ChangeIconAdapter.editClick(helper: BaseViewHolder) {
    refreshFlow.emit(helper.layoutPosition)
    AnalyticsLogger.logItemEvent("icon_self", "click")
}
