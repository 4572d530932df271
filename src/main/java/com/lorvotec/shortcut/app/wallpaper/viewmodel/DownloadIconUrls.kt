/*
 * Hands an icon's url, then its img, to simulateDownload, skipping whichever is null.
 */
package com.lorvotec.shortcut.app.wallpaper.viewmodel

import android.content.Context
import com.lorvotec.shortcut.app.icons.model.Icon

internal suspend fun PreviewViewModel.downloadIconUrls(
    icon: Icon,
    context: Context
) {
    icon.url?.let { simulateDownload(context, it) }
    icon.img?.let { simulateDownload(context, it) }
}
