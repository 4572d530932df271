package com.lorvotec.widget.widgethelper

import android.content.Context
import android.graphics.Bitmap

suspend fun loadDigitalClockBackground(
    context: Context,
    url: String,
    pair: Pair<Int, Int>,
) = try {
    val b = com.bumptech.glide.b_2.d(context)
    val builder = b.d().H(url).t(true) as com.bumptech.glide.i_2
    // Any failure, including a loaded result that is not a Bitmap, ends in null.
    builder.I(pair.first, pair.second).get() as Bitmap

} catch (e: Exception) {
    null
}
