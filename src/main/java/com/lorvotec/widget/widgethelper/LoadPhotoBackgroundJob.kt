package com.lorvotec.widget.widgethelper

import android.content.Context
import com.lorvotec.shortcut.common.utils.SystemUtils
import app.ui.RoundedCornersTransform

suspend fun loadPhotoBackgroundJob(
    context: Context,
    url: String,
    pair: Pair<Int, Int>,
) = try {
    val b = com.bumptech.glide.b_2.d(context)
    val builder = b.d().H(url).t(true)

    val mTL = SystemUtils.dpToPxFloat(15)
    val mTR = SystemUtils.dpToPxFloat(15)

    val roundedBuilder = com.bumptech.glide.d_2.v0(
        builder,
        RoundedCornersTransform(mTL)
    ) as com.bumptech.glide.i_2

    val finalBuilder = roundedBuilder.x(
        RoundedCornersTransform(mTR), true
    ) as com.bumptech.glide.i_2

    // The catch block is empty, so a failure yields Unit. The result type is therefore Any, and
    // callers must check for a Bitmap.
    val bitmap = finalBuilder.I(pair.first, pair.second).get()
    bitmap
} catch (e: Exception) {
}
