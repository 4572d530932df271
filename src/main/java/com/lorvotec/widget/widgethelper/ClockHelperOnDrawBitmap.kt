/*
 * Loads the widget's bgSec image as a bitmap, skipping the memory cache and scaling it down to fit
 * the screen's pixel size.
 */
package com.lorvotec.widget.widgethelper

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.lorvotec.widget.model.WidgetInfo

internal suspend fun onDrawBitmap(context: Context, widget: WidgetInfo) = try {
    // CENTER_INSIDE keeps the aspect ratio and never upscales, so a 4000x3000 source on a
    // 1080x2400 screen scales by 1080/4000 to about 1080x810.
    Glide.with(context).asBitmap().load(widget.bgSec).skipMemoryCache(true).downsample(DownsampleStrategy.CENTER_INSIDE)
        .submit(context.resources.displayMetrics.widthPixels, context.resources.displayMetrics.heightPixels).get()
} catch (e: Exception) {
}
