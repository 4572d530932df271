/*
 * Works out the image matrix again each time layout gives the view a frame, so the picture follows
 * size changes.
 */
package com.zalrara.controlcenter.custom

import android.content.Context
import android.graphics.Matrix
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that scales its picture to cover the view and keeps the top edge, cropping what
 * overflows at the bottom or equally at both sides. Its scaleType must be MATRIX.
 */
class TopCropImageView(context: Context) : AppCompatImageView(context) {

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        val drawable = drawable ?: return changed
        val viewWidth = (r - l).toFloat()
        val viewHeight = (b - t).toFloat()
        val drawableWidth = drawable.intrinsicWidth.toFloat()
        val drawableHeight = drawable.intrinsicHeight.toFloat()
        // Drawables with no intrinsic size keep the current matrix.
        if (drawableWidth > 0 && drawableHeight > 0) {
            // The larger ratio makes the image cover both sides. A 100x200 view with a 100x100
            // image gives scale 2, so the image is 200 wide; it is shifted by (100-200)/2 = -50,
            // cropping 50 px on each side, and y stays 0.
            val scale = maxOf(viewWidth / drawableWidth, viewHeight / drawableHeight)
            imageMatrix = Matrix().apply {
                setScale(scale, scale)
                postTranslate((viewWidth - drawableWidth * scale) / 2f, 0f)
            }
        }
        return changed
    }
}
