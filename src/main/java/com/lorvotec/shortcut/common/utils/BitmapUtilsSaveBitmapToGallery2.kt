/*
 * Writes a bitmap as a JPEG into the shared Pictures collection through MediaStore and returns the
 * new item's URI. It returns null when the insert yields no row or when any exception is thrown.
 * All file and resolver I/O blocks the caller's thread, since nothing here switches dispatcher.
 */
package com.lorvotec.shortcut.common.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

suspend fun Bitmap.saveBitmapToGallery(
    context: Context,
    fileName: String
): Uri? {
    return try {
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "$fileName.jpg")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // On Android Q and later, the row is placed by relative path and marked pending, so
            // other apps do not see it while the bytes are still being written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES
                )
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            } else {
                // Below Q, the absolute path goes into the DATA column, and the directory and an
                // empty file are created ahead of the insert.
                val imagePath =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + fileName + ".jpg"
                put(MediaStore.MediaColumns.DATA, imagePath)
                val file = File(imagePath)
                if (file.parentFile?.exists() == false) {
                    file.parentFile?.mkdirs()
                }
                if (!file.exists()) {
                    file.createNewFile()
                }
            }
        }

        context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
        )?.also { uri ->
            context.contentResolver.openOutputStream(uri)?.use { outputStream ->
                this.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            }
            // Clearing IS_PENDING after the write publishes the item to other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.apply {
                    clear()
                    put(MediaStore.MediaColumns.IS_PENDING, 0)
                }
                context.contentResolver.update(
                    uri, contentValues, null, null
                )
            } else {
                MediaScannerConnection.scanFile(
                    context, arrayOf(uri.path), null, null
                )
            }

        }
    } catch (e: Exception) {
        // Any failure, including in the pending update, gives null, even if a row was already
        // inserted.
        null
    }
}
