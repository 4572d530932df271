/*
 * Fetches an image URL through Glide into a file at original size, skipping the memory cache.
 */
package com.lorvotec.shortcut.app.wallpaper.viewmodel

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import java.io.File

internal fun WallpaperViewModel.downloadWallpaperFile(context: Context, url: String): File? {
    return try {
        val requestFuture =
            Glide.with(context)
                .asFile()
                .load(url)
                .skipMemoryCache(true)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        downloadRequests.add(requestFuture)
        // get() blocks until the download ends, so the callers run this on Dispatchers.IO; any
        // failure yields null.
        requestFuture.get()
    } catch (e: Exception) {
        null
    }
}
