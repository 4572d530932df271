/*
 * Blocks until Glide has fetched the url into its disk cache at original size, skipping the memory
 * cache. Returns true when a file comes back and false on any exception.
 */
package com.lorvotec.shortcut.common.utils

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import java.io.File

suspend fun Context.download(url: String): Boolean {
    return try {
        Glide.with(this).asFile().skipMemoryCache(true).load(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get() as File?
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } != null
}
