/*
 * Helpers that turn an image file into a device wallpaper. getImageSize reads an image's
 * orientation-corrected bounds. saveWallpaperBitmap re-saves a bitmap into app storage, naming it
 * by the format found in the source file's leading bytes. setWallpaperByWallpaperManager uses
 * getImageSize to decide whether to pass a crop rectangle, and it falls back to showSetAsChooser,
 * which opens a system "Set as" chooser through a FileProvider URI.
 * transformationTargetWallpaperFiles separately scales undersized images up to four screen widths
 * by two screen heights.
 */
package com.lorvotec.shortcut.app.wallpaper.utils

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Build
import android.util.Size
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import com.lorvotec.shortcut.common.utils.FileTypeUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object WallpaperUtils {

    /**
     * Decodes only the bounds, not the pixels, then swaps width and height for EXIF 90° or 270°
     * rotations, so a 4000x3000 file tagged ROTATE_90 gives Size(3000, 4000). If the EXIF read
     * fails, the orientation stays normal and the raw bounds are returned.
     */
    fun getImageSize(imgPath: String): Size {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imgPath, options)
        val width = options.outWidth
        val height = options.outHeight
        //获取图片方向
        var orientation = ExifInterface.ORIENTATION_NORMAL

        try {
            val exifInterface = ExifInterface(imgPath)
            orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return if (orientation == ExifInterface.ORIENTATION_ROTATE_90||orientation == ExifInterface.ORIENTATION_ROTATE_270) Size(height, width)
        else Size(width, height)
    }

    /**
     * 根据原文件的格式，将位图保存到应用私有目录中。
     *
     * @param file 用于判断图片格式的原文件。
     * @param bitmap 需要保存的位图。
     * @return 保存后的图片文件。
     */
    fun saveWallpaperBitmap(context: Context, file: File, bitmap: Bitmap): File {
        // 获取图片的后缀
        var type:String? = ""
        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(file.path)
            // 读取文件的前3个字节
            val buffer = ByteArray(3)
            // The read may return fewer than three bytes. The hex key is then looked up in
            // FILE_SIGNATURES, and an unknown header leaves type null.
            fis.read(buffer, 0, 3)
            // 将前3个字节转换为16进制字符串
            val fileHeader = FileTypeUtils.bytesToHex(buffer).uppercase(Locale.ENGLISH)
            // 根据16进制字符串获取文件格式
            type = FileTypeUtils.FILE_SIGNATURES[fileHeader]
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fis?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // With no matched type, name is empty, and contains("") is true, so the file stays
        // "def_wallpaper" with no extension. A "png" match gives "def_wallpaper.png".
        var name = type ?: ""

        var newName = "def_wallpaper"
        if (!newName.contains(name)) {
            newName = "$newName.$name"
        }
        // Only a case-insensitive "png" keeps lossless PNG; every other or unknown type is written
        // as JPEG at quality 100.
        val compressFormat = if ("png".equals(name, true)) {
            Bitmap.CompressFormat.PNG
        } else {
            Bitmap.CompressFormat.JPEG
        }
        // The name is fixed, so each save overwrites the previous file in filesDir.
        val newFile = File(context.filesDir, "$newName")
        val os = FileOutputStream(newFile)
        os.use { // will be closed automatically after the lambda expression is executed.
            bitmap.compress(compressFormat, 100, it)
        }
        return newFile
    }

    /**
     * 显示视图的选择器，以将图片设置为桌面壁纸
     */
    fun showSetAsChooser(context: Context, file: File): Boolean {
        // This call sits outside the try, so an IllegalArgumentException from FileProvider (for
        // example, a file not under a path configured for this authority) propagates to the caller
        // rather than returning false.
        val uri = FileProvider.getUriForFile(
            context.applicationContext,
            "com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.com.lorvotec.widget.provider", file
        )
        try {
            val intent = Intent(Intent.ACTION_ATTACH_DATA)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.setDataAndType(uri, "image/*")
            intent.putExtra("mimeType", "image/*")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // An Activity can receive a result under request code 123. Any other context must add
            // FLAG_ACTIVITY_NEW_TASK to start an activity at all.
            if (context is Activity) {
                context.startActivityForResult(
                    Intent.createChooser(intent, "Set as:"), 123
                )
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(
                    Intent.createChooser(
                        intent, "Set as:"
                    )
                )
            }

            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * 设置当前背景
     */
    suspend fun setWallpaperByWallpaperManager(context: Context, file: File, type: Int) =
        withContext(Dispatchers.IO) {
            // The block's last expression is its result: null after a successful setStream,
            // otherwise the Boolean from showSetAsChooser.
            val wallpaperManager = WallpaperManager.getInstance(context.applicationContext)
            try {
                val size = getImageSize(file.absolutePath)
                val displayMetrics = context.resources.displayMetrics
                val wallpapersDesiredMinWidth = displayMetrics.widthPixels.times(4)
                val wallpapersDesiredMinHeight = displayMetrics.heightPixels.times(2)
                // A crop rectangle is passed only when the image reaches four screen widths by two
                // screen heights. On a 1080x2400 screen, that is 4320x4800: a 3000x5000 image gets
                // null (the whole image), while 5000x5000 gets Rect(0, 0, 1080, 2400), its
                // top-left corner.
                val rect = if (size.width < wallpapersDesiredMinWidth || size.height < wallpapersDesiredMinHeight) null
                else Rect(0, 0, context.resources.displayMetrics.widthPixels, context.resources.displayMetrics.heightPixels)

                // Before API 24, setStream takes no rectangle or target flags, so rect and type
                // are ignored there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileInputStream(file).use {
                        wallpaperManager.setStream(it, rect, true, type)
                    }
                } else {
                    FileInputStream(file).use {
                        wallpaperManager.setStream(it)
                    }
                }
                null
            } catch (e: OutOfMemoryError) {
                showSetAsChooser(context, file)
            } catch (e: Exception) {
                showSetAsChooser(context, file)
            }
        }

    // Crops the download to the screen's aspect ratio; see transformTargetWallpaperFile.
    suspend fun transformTargetWallpaperFiles(context: Context, file: File): File =
        transformTargetWallpaperFile(file, context)

    /**
     * 重新转制图片，解决图片大小不满足设置壁纸大小的失败情况。
     */
    suspend fun transformationTargetWallpaperFiles(context: Context, file: File) = withContext(Dispatchers.Default) {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(file.path, options)
        val (getImageWidth, getImageHeight) = options.outWidth to options.outHeight
        val displayMetrics = context.resources.displayMetrics
        val wallpapersDesiredMinWidth = displayMetrics.widthPixels.times(4)
        val wallpapersDesiredMinHeight = displayMetrics.heightPixels.times(2)
        // If either dimension is short, both targets become 4x screen width and 2x screen height;
        // otherwise the image keeps its size.
        val destWidthImages =
            if (getImageWidth < wallpapersDesiredMinWidth || getImageHeight < wallpapersDesiredMinHeight)
                wallpapersDesiredMinWidth
        else getImageWidth
        val destHeightImages =
            if (getImageWidth < wallpapersDesiredMinWidth || getImageHeight < wallpapersDesiredMinHeight)
                wallpapersDesiredMinHeight
        else getImageHeight

        // The axes scale independently, so aspect ratio is not kept. A 2000x3000 image on a
        // 1080x2400 screen scales by 2.16 and 1.6. max(..., 1) guards against division by zero
        // when the bounds decode gives no size.
        val matrix = Matrix().apply {
            setScale(
                destWidthImages.toFloat() / max(getImageWidth, 1),
                destHeightImages.toFloat() / max(getImageHeight, 1),
                0f, 0f
            )
        }
        // The full decode plus scaled copy runs inside runCatching, so any throwable, including
        // OutOfMemoryError, yields a null result.
        val originalResize = kotlin.runCatching {
            Bitmap.createBitmap(
                BitmapFactory.decodeFile(file.path), 0, 0, getImageWidth, getImageHeight, matrix, false)
        }.getOrNull()

        return@withContext originalResize
    }

}
