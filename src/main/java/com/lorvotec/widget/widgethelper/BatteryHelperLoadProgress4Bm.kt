/*
 * Loads the battery progress image that BatteryImageHelper picks for the current level and widget
 * status, or null when loading fails.
 */
package com.lorvotec.widget.widgethelper

import android.content.Context
import battery.BatteryImageHelper
import com.bumptech.glide.Glide
import com.lorvotec.widget.model.WidgetInfo

internal suspend fun loadProgress4Bm(context: Context, widget: WidgetInfo, currentBattery: Int, pair: Pair<Int, Int>) = try {
    // pair.first is used as the width and pair.second as the height, in pixels.
    Glide.with(context).asBitmap().load(BatteryImageHelper.getBatteryUrl(currentBattery, widget.status))
        .skipMemoryCache(true).submit(pair.first, pair.second).get()
} catch (e: Exception) {
    null
}
