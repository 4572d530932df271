/*
 * Loads the photo background through Glide at pair's width and height, skipping the memory cache.
 * Two RoundedCornersTransform instances are chained, each built from dpToPxFloat(15).
 */
package com.lorvotec.widget.widgethelper

import android.content.Context
import com.lorvotec.shortcut.common.utils.SystemUtils
import app.ui.RoundedCornersTransform

suspend fun loadPhotoBackgroundJob(
    context: Context,
    url: String,
    pair: Pair<Int, Int>,
) = try {
    val b = com.bumptech.glide.Glide.with(context)
    val builder = b.asBitmap().load(url).skipMemoryCache(true)

    val mTL = SystemUtils.dpToPxFloat(15)
    val mTR = SystemUtils.dpToPxFloat(15)

    val roundedBuilder = builder.transform(RoundedCornersTransform(mTL))

    val finalBuilder = roundedBuilder.transform(
        RoundedCornersTransform(mTR)
    ) as com.bumptech.glide.RequestBuilder<*>

    // get() blocks the calling thread, so callers run this off the main thread, as
    // drawPhotoBackground does on Dispatchers.IO.
    val bitmap = finalBuilder.submit(pair.first, pair.second).get()
    bitmap
} catch (e: Exception) {
}
