/*
 * Compresses a bitmap into the given file at quality 90 and returns a FileProvider content URI for
 * it. Parent directories and the file are created first when they are missing. Any exception
 * yields null.
 */
package com.lorvotec.shortcut.common.utils

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import com.lorvotec.shortcut.ShortCutApplication
import java.io.File
import java.io.FileOutputStream

suspend fun Bitmap.saveBitmapToTargetFile(
    file: File,
    format: Bitmap.CompressFormat
): Uri? {
    return try {
        // The directory is created when it is missing or is not a directory; the result of mkdirs
        // is not checked.
        file.parentFile?.let { parent ->
            when {
                !parent.exists() -> {
                    parent.mkdirs()
                }

                !parent.isDirectory -> {
                    parent.mkdirs()
                }

                else -> {
                    null
                }
            }
        }

        // The file is created only when the parent is now a directory and the file is not already
        // a regular file; an existing file is overwritten by the stream below.
        file.parentFile?.let { parent ->
            when {
                !parent.exists() -> {
                    null
                }

                !parent.isDirectory -> {
                    null
                }
                file.exists() && file.isFile -> {
                    null
                }
                else -> {
                    file.createNewFile()
                }
            }
        }
        FileOutputStream(file).use { fOut ->
            this.compress(format, 90, fOut)
            fOut.flush()
        }
        // The authority must match a provider declared in the manifest; otherwise getUriForFile
        // throws, and the catch turns that into null.
        return FileProvider.getUriForFile(
            ShortCutApplication.instance,
            "com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.com.lorvotec.widget.provider",
            file
        )
    } catch (e: Exception) {
        null
    }
}
