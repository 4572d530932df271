package com.lorvotec.widget.widgethelper

import android.content.Context
import com.lorvotec.shortcut.common.utils.SystemUtils
import app.ui.RoundedCornersTransform

suspend fun loadPhotoFrameJob(
    context: Context,
    frameUrl: String,
    pair: Pair<Int, Int>,
) = try {
    val b = com.bumptech.glide.b_2.d(context)
    val builder = b.d().H(frameUrl).t(true)

    val mTL = SystemUtils.dpToPxFloat(15)
    val mTR = SystemUtils.dpToPxFloat(15)
    val topL = RoundedCornersTransform(mTL, false)
    val topR = RoundedCornersTransform(mTR, false)

    val roundedBuilder = com.bumptech.glide.d_2.v0(
        builder,
        topL
    ) as com.bumptech.glide.i_2

    val finalBuilder = roundedBuilder.x(
        topR, true
    ) as com.bumptech.glide.i_2

    // On failure the empty catch yields Unit, not null, so the caller checks for a Bitmap before
    // using the result.
    finalBuilder.I(pair.first, pair.second).get()
} catch (e: Exception) {
}
