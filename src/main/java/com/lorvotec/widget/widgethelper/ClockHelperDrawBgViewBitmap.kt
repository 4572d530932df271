/*
 * Loads a clock background image from a URL, sized to the pair's width and height, or returns null
 * if loading fails.
 */
package com.lorvotec.widget.widgethelper

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide

internal suspend fun drawBgViewBitmap(context: Context, url: String, pair: Pair<Int, Int>): Bitmap? = try {
    Glide.with(context).asBitmap().load(url).skipMemoryCache(true).submit(pair.first, pair.second).get()
} catch (e: Exception) {
    null
}
