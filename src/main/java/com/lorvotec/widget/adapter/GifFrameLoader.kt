/*
 * Gives ImageView a suspending shortcut that passes the view, optional progress bar, URL and size
 * to GifUtils.setFrame.
 */
package com.lorvotec.widget.adapter

import android.widget.ImageView
import android.widget.ProgressBar
import com.lorvotec.widget.model.WidgetSize
import com.lorvotec.widget.utils.GifUtils

suspend fun ImageView.loadGifFrame(progressBar: ProgressBar?, url: String, widgetSize: WidgetSize) {
    GifUtils.setFrame(this, progressBar, url, widgetSize)
}
