/*
 * Checks whether the url is already in Glide's disk cache. onlyRetrieveFromCache makes a miss fail
 * instead of downloading, so the blocking get throws, the error is caught, and the result is
 * false.
 */
package com.lorvotec.shortcut.common.utils

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.io.File

suspend fun Context.isCache(url: String): Boolean {
    return try {
        Glide.with(this).asFile().load(url).skipMemoryCache(true).apply(
            RequestOptions().onlyRetrieveFromCache(true)
        ).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get() as File?
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } != null
}
