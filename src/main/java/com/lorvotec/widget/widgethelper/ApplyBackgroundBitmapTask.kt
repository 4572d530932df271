/*
 * Renders a widget's root view to a bitmap: run shows bgBitmap in ivBg, then measures and lays out
 * rootView at exactly pair's width and height, draws it into a bitmap from Glide's pool, and sets
 * that bitmap on R.id.ivWidget.
 */
package com.lorvotec.widget.widgethelper

import androidx.work.impl.model.app
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.Glide

class ApplyBackgroundBitmapTask(
    private val ivBg: ImageView,
    private val bgBitmap: Bitmap,
    private val remoteViews: RemoteViews,
    private val rootView: View,
    private val pair: Pair<Int, Int>
) {
    fun run() {
        ivBg.setImageBitmap(bgBitmap)
        val width = pair.first
        val height = pair.second
        // Renders the laid-out root view into a pooled bitmap for the widget image
        val bitmapPool = Glide.get(app).bitmapPool
        // ARGB_4444 stores 2 bytes per pixel and ARGB_8888 stores 4, so below API 26 a 400x200
        // bitmap needs 160,000 bytes instead of 320,000.
        val config = if (Build.VERSION.SDK_INT < 26) Bitmap.Config.ARGB_4444 else Bitmap.Config.ARGB_8888
        rootView.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        rootView.layout(0, 0, width, height)
        val bitmap = bitmapPool.get(width, height, config)
        rootView.draw(Canvas(bitmap))
        remoteViews.setImageViewBitmap(R.id.ivWidget, bitmap)
    }
}
