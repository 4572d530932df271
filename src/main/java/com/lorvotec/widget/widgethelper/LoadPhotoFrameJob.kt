/*
 * Loads the frame image for drawPhotoBackground through Glide at the same size as the background.
 * drawPhotoBackground shows the result only if it is a non-recycled Bitmap.
 */
package com.lorvotec.widget.widgethelper

import android.content.Context
import com.lorvotec.shortcut.common.utils.SystemUtils
import app.ui.RoundedCornersTransform

suspend fun loadPhotoFrameJob(
    context: Context,
    frameUrl: String,
    pair: Pair<Int, Int>,
) = try {
    val b = com.bumptech.glide.Glide.with(context)
    val builder = b.asBitmap().load(frameUrl).skipMemoryCache(true)

    val mTL = SystemUtils.dpToPxFloat(15)
    val mTR = SystemUtils.dpToPxFloat(15)
    // Unlike the background loaders, both transforms here receive false as a second argument.
    val topL = RoundedCornersTransform(mTL, false)
    val topR = RoundedCornersTransform(mTR, false)

    val roundedBuilder = builder.transform(topL)

    val finalBuilder = roundedBuilder.transform(
        topR
    ) as com.bumptech.glide.RequestBuilder<*>

    // This blocking call must stay off the main thread.
    finalBuilder.submit(pair.first, pair.second).get()
} catch (e: Exception) {
}
