/*
 * Blocks until Glide decodes the URL into a Bitmap of pair's width and height, skipping the memory
 * cache. Any failure, including a failed cast, yields null.
 */
package com.lorvotec.widget.widgethelper

import android.content.Context
import android.graphics.Bitmap

suspend fun loadDigitalClockBackground(
    context: Context,
    url: String,
    pair: Pair<Int, Int>,
) = try {
    val b = com.bumptech.glide.Glide.with(context)
    val builder = b.asBitmap().load(url).skipMemoryCache(true) as com.bumptech.glide.RequestBuilder<*>
    builder.submit(pair.first, pair.second).get() as Bitmap

} catch (e: Exception) {
    null
}
