package com.lorvotec.widget.widgethelper

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide

internal suspend fun loadProgressBitmap(context: Context, img: String, width: Float, height: Float): Bitmap? {
    return try {
        // Float sizes truncate, so 120.7f requests 120 pixels. A failed load returns null.
        Glide.with(context)
            .asBitmap()
            .load(img)
            .skipMemoryCache(true)
            .submit(width.toInt(), height.toInt())
            .get()
    } catch (e: Exception) {
        null
    }
}
