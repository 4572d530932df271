/*
 * Shows frameBitmap on ivFrame when ivFrame is non-null; frameBitmap must be a Bitmap.
 */
package com.lorvotec.widget.widgethelper

import android.graphics.Bitmap
import android.widget.ImageView

fun setFrameBitmap(ivFrame: ImageView?, frameBitmap: Any?) {
    ivFrame?.setImageBitmap(frameBitmap as Bitmap)
}
