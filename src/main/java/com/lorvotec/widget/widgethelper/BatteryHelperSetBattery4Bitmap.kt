package com.lorvotec.widget.widgethelper

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.lorvotec.widget.model.WidgetInfo

internal suspend fun setBattery4Bitmap(context: Context, widget: WidgetInfo) = try {
    // SIZE_ORIGINAL decodes at the source image's own size, without downscaling. A failure yields
    // null.
    Glide.with(context).asBitmap().load(widget.icBattery).skipMemoryCache(true)
        .submit(SIZE_ORIGINAL, SIZE_ORIGINAL).get()
} catch (e: Exception) {
    null
}
