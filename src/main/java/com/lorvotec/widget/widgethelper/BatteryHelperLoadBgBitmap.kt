/*
 * Fetches an image from a URL as a bitmap at the requested width and height, skipping Glide's
 * memory cache.
 */
package com.lorvotec.widget.widgethelper

import android.content.Context
import com.bumptech.glide.Glide

/**
 * A failed load yields null.
 */
internal suspend fun loadBgBitmap(context: Context, url: String, width: Int, height: Int) = try {
    // get() blocks the calling thread until the image is decoded, and its exceptions land in the
    // catch below.
    Glide.with(context).asBitmap().load(url).skipMemoryCache(true).submit(width, height).get()
} catch (e: Exception) {
    null
}
