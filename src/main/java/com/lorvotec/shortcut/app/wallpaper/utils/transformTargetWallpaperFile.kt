/*
 * Center-crops an image file to the screen's width-to-height ratio and returns the saved result.
 * If the ratio is already within 10%, or if any step throws, it returns the source file instead.
 */
package com.lorvotec.shortcut.app.wallpaper.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.lorvotec.shortcut.common.utils.SystemUtils
import java.io.File
import kotlin.math.abs

suspend fun transformTargetWallpaperFile(srcFile: File, context: Context): File {
    try {
        val srcPath = srcFile.absolutePath
        val imageSize = WallpaperUtils.getImageSize(srcPath)
        val srcRatio: Float = imageSize.width.toFloat() / imageSize.height
        val screenWidth = SystemUtils.screenWidth
        // SystemUtils.density serves here as the screen ratio, computed from width over height
        // when it is still zero.
        if (SystemUtils.density == 0.0f) {
            SystemUtils.density = screenWidth.toFloat() / SystemUtils.getScreenHeight()
        }
        val density = SystemUtils.density
        // Already close enough to the screen's aspect ratio: no crop needed.
        val equals = abs(1 - density / srcRatio) < 0.1
        if (equals) return srcFile
        val cropWidth: Int
        val cropHeight: Int
        // A relatively wider image keeps its full height and has its sides trimmed; otherwise it
        // keeps its full width and has its top and bottom trimmed. Example: a 2000x1000 image with
        // ratio 0.5 gives a 500x1000 crop at x offset 750, y offset 0.
        if (srcRatio > density) {
            cropHeight = imageSize.height
            cropWidth = (cropHeight * density).toInt()
        } else {
            cropWidth = imageSize.width
            cropHeight = (cropWidth / density).toInt()
        }
        val xOffset = (imageSize.width - cropWidth) / 2
        val yOffset = (imageSize.height - cropHeight) / 2
        val createBitmap = Bitmap.createBitmap(
            BitmapFactory.decodeFile(srcPath),
            xOffset, yOffset, cropWidth, cropHeight
        )
        val wallPaperBitmap =
            WallpaperUtils.saveWallpaperBitmap(context, srcFile, createBitmap)
        return wallPaperBitmap
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return srcFile
}
