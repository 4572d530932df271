/*
 * Turns a loaded icon bitmap into a saved custom-icon file for a coroutine that is suspended on
 * the continuation. onResourceReady tints and center-crops the icon into a scratch bitmap sized by
 * the adapter's iconWidth and iconHeight, and draws that onto the supplied canvas. It then rounds
 * bg and writes it out as a PNG. The adapter's diyIconData supplies the tint and the transparency.
 */
package com.lorvotec.shortcut.app.icons.adapter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.utils.SystemUtils
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Glide target that draws the tinted icon through the given canvas. It writes bg, rounded by 12dp,
 * as a PNG into the icon cache directory and resumes the continuation with that file's path, or
 * with "" when the icon fails to load or the file cannot be written.
 */
class DiyBitmapSaveTarget(
    private val adapter: DiyChangeIconAdapter,
    private val canvas: Canvas,
    private val bg: Bitmap,
    private val continuation: Continuation<String>
) : CustomTarget<Bitmap>() {

    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onLoadFailed(errorDrawable: Drawable?) {
        continuation.resume("")
    }

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        val icon = resource
        // Without DIY data the icon is tinted fully opaque white; SRC_IN keeps the icon's alpha
        // shape and replaces its colors with this one.
        val color = adapter.diyIconData?.iconColor ?: Color.WHITE
        val mAlpha = adapter.diyIconData?.iconTrans ?: 255
        val temp =
            Bitmap.createBitmap(
                adapter.iconWidth,
                adapter.iconHeight,
                Bitmap.Config.ARGB_8888
            )
        // This local canvas shadows the constructor's; the later this.canvas call is the one that
        // draws onto the caller's canvas.
        val canvas = Canvas(temp)
        val paint = Paint().apply {
            colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            alpha = mAlpha
        }
        val matrix = Matrix()
        // Taking the larger ratio makes the icon cover the whole target and crops the overflow: a
        // 100x50 icon in a 200x200 target gets scale 4 and becomes 400x200, and dx = (200 - 400) /
        // 2 = -100 centers it with 100px cut from each side.
        val scale = maxOf(
            adapter.iconWidth.toFloat() / icon.width,
            adapter.iconHeight.toFloat() / icon.height
        )
        val dx = (adapter.iconWidth.toFloat() - icon.width * scale) / 2
        val dy = (adapter.iconHeight.toFloat() - icon.height * scale) / 2
        matrix.postScale(scale, scale)
        // Translating after scaling keeps dx and dy in target pixels rather than source pixels.
        matrix.postTranslate(dx, dy)
        canvas.drawBitmap(icon, matrix, paint)
        this.canvas.drawBitmap(temp, 0f, 0f, null)
        val radius = SystemUtils.dpToPxFloat(12)
        val newBitmap = adapter.toRoundedBitmap(this.bg, radius)
        val fileName = "image_${System.currentTimeMillis()}.png"
        var path = ""
        try {
            val cacheDir = AppUtils.getCacheFile(
                ShortCutApplication.instance,
                "icon"
            )
            val file = File(cacheDir, fileName)
            if (AppUtils.ensureFile(file)) {
                FileOutputStream(file).use { out ->
                    newBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
                path = file.path
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        temp.recycle()
        continuation.resume(path)
    }
}
