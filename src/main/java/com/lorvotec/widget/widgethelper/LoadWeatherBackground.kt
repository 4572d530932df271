/*
 * Loads a weather background through the same Glide chain as the photo background, with two
 * RoundedCornersTransform instances from dpToPxFloat(15), and returns a Bitmap or null.
 */
package com.lorvotec.widget.widgethelper

import android.content.Context
import android.graphics.Bitmap
import com.lorvotec.shortcut.common.utils.SystemUtils
import app.ui.RoundedCornersTransform

suspend fun loadWeatherBackground(
    context: Context,
    url: String,
    pair: Pair<Int, Int>
) = try {
    val b = com.bumptech.glide.Glide.with(context)
    val builder = b.asBitmap().load(url).skipMemoryCache(true)

    val mTL = SystemUtils.dpToPxFloat(15)
    val mTR = SystemUtils.dpToPxFloat(15)
    val topL = RoundedCornersTransform(mTL)
    val topR = RoundedCornersTransform(mTR)

    val roundedBuilder = builder.transform(topL)

    val finalBuilder = roundedBuilder.transform(
        topR
    ) as com.bumptech.glide.RequestBuilder<*>

    // A null or non-Bitmap result fails this cast, and the catch then returns null instead of
    // throwing.
    finalBuilder.submit(pair.first, pair.second).get() as Bitmap
} catch (e: Exception) {
    null
}
