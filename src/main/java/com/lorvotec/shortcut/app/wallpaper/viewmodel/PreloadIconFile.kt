/*
 * Fetches an icon's url and img through Glide as files, skipping the memory cache and blocking on
 * each in turn. Only the img result is returned, and a failure is printed rather than thrown.
 */
package com.lorvotec.shortcut.app.wallpaper.viewmodel

import android.content.Context
import com.bumptech.glide.Glide
import com.lorvotec.shortcut.app.icons.model.Icon
import java.io.File

internal suspend fun preloadIconFile(icon: Icon, context: Context): File? {
    var imgFile: File? = null
    // The url result is discarded, so this fetch only warms Glide's disk side.
    icon.url?.let {
        try {
            Glide.with(context)
                .asFile()
                .skipMemoryCache(true)
                .load(it)
                .submit(Int.MIN_VALUE, Int.MIN_VALUE).get()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    icon.img?.let {
        try {
            imgFile = Glide.with(context)
                .asFile()
                .skipMemoryCache(true)
                .load(it)
                .submit(Int.MIN_VALUE, Int.MIN_VALUE).get()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // Null when img is null or its fetch threw, whatever happened to url.
    return imgFile
}
