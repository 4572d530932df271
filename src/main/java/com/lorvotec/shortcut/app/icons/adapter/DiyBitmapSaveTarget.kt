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
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.utils.SystemUtils
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Glide target that draws the tinted icon through the given canvas. It writes bg, rounded by 12dp,
 * as a PNG into the icon cache directory and resumes the continuation with that file's path.
 */
class DiyBitmapSaveTarget(
    private val adapter: DiyChangeIconAdapter,
    private val canvas: Canvas,
    private val bg: Bitmap,
    private val continuation: Continuation<String>
) : CustomTarget<Bitmap>() {

    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        val icon = resource
        // Without DIY data, the icon is drawn white at full opacity.
        val color = adapter.diyIconData?.iconColor ?: Color.WHITE
        val mAlpha = adapter.diyIconData?.iconTrans ?: 255
        // Bitmap.createBitmap throws when either side is 0, so the adapter's icon size must
        // already be recorded.
        val temp =
            Bitmap.createBitmap(
                adapter.iconWidth,
                adapter.iconHeight,
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(temp)
        val paint = Paint().apply {
            // SRC_IN keeps the icon's alpha shape and replaces every color with `color`.
            colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            alpha = mAlpha
        }
        val matrix = Matrix()
        // The larger ratio gives a center-crop: the icon covers the whole area and the overflow is
        // split evenly. For example, a 100×100 area and a 50×80 icon give scale 2, a 100×160
        // drawing and dy = -30.
        val scale = maxOf(
            adapter.iconWidth.toFloat() / icon.width,
            adapter.iconHeight.toFloat() / icon.height
        )
        val dx = (adapter.iconWidth.toFloat() - icon.width * scale) / 2
        val dy = (adapter.iconHeight.toFloat() - icon.height * scale) / 2
        matrix.postScale(scale, scale)
        matrix.postTranslate(dx, dy)
        canvas.drawBitmap(icon, matrix, paint)
        // Only bg is saved, so the icon reaches the file only if this canvas draws into bg.
        this.canvas.drawBitmap(temp, 0f, 0f, null)
        val radius = SystemUtils.dpToPxFloat(12)
        val newBitmap = DiyChangeIconAdapter.toRoundedBitmap(this.bg, radius)
        val fileName = "image_${System.currentTimeMillis()}.png"
        val cacheDir = AppUtils.getCacheFile(
            androidx.work.impl.model.f_2.r(),
            "icon"
        )
        val file = File(cacheDir, fileName)
        val out = FileOutputStream(file)
        newBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        out.flush()
        out.close()
        // temp can be recycled here because its pixels were already drawn onto the other canvas.
        temp.recycle()
        continuation.resume(file.path)
    }
}
