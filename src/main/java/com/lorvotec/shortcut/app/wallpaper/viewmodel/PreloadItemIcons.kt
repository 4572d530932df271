/*
 * Starts an IO fetch for each of the item's theme icons at once, then awaits them in list order.
 * It emits the theme with 0 first, then a percentage after each await, and finally marks the item
 * cached.
 */
package com.lorvotec.shortcut.app.wallpaper.viewmodel

import android.content.Context
import com.lorvotec.shortcut.app.themes.model.PreviewBean
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.preloadItemIcons(
    viewModel: PreviewViewModel,
    item: PreviewBean,
    context: Context
) {
    val theme = item.theme
    viewModel.iconEvents.emit(Pair(theme, 0))
    val themeIcons = theme.themeIcons
    val totalIcons = themeIcons?.size ?: 0
    val ids = mutableListOf<kotlinx.coroutines.Deferred<File?>>()
    if (!themeIcons.isNullOrEmpty()) {
        themeIcons.forEach { icon ->
            ids += async(Dispatchers.IO) {
                preloadIconFile(icon, context)
            }
        }
    }
    ids.forEachIndexed { index, id ->
        id.await()
        // Four icons give 25, 50, 75, 100. totalIcons is nonzero whenever this runs.
        viewModel.iconEvents.emit(Pair(theme, (index + 1) * 100 / totalIcons))
    }
    item.isCache = true
}
