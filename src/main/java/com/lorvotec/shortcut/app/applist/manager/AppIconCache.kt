/*
 * Keeps app icon bitmaps keyed by package name in one lazily created, process-wide LRU cache, and
 * turns drawables into 48dp square bitmaps. Nothing here links the two steps, so an icon is found
 * only after putIcon has stored it.
 */
package com.lorvotec.shortcut.app.applist.manager

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.LruCache
import com.lorvotec.shortcut.common.utils.SystemUtils
import kotlin.LazyThreadSafetyMode

class AppIconCache {
    private val iconCache = LruCache<String, Bitmap?>(5 * 1024 * 1024) // 使用 LruCache 进行图标缓存

    fun getIcon(pkg: String?): Bitmap? {
        // LruCache rejects a null key, so a null or empty name returns null without a lookup.
        if (TextUtils.isEmpty(pkg)) return null
        return iconCache.get(pkg)
    }


    fun putIcon(pkgName: String, icon: Bitmap) {
        iconCache.put(pkgName, icon)
    }

    companion object {
        val instance: AppIconCache by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AppIconCache()
        }

        /**
         * drawable to bitmap
         */
        fun drawableToBitmap(drawable: Drawable?): Bitmap? {
            var bitmap: Bitmap? = null
            try {
                val w = SystemUtils.dpToPxFloat(48).toInt()
                val h = SystemUtils.dpToPxFloat(48).toInt()
                drawable!!.setBounds(0, 0, w, h)
                // Opaque drawables use RGB_565, which has no alpha channel; any other drawable
                // needs ARGB_8888 to keep its transparency.
                val config = if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
                bitmap = Bitmap.createBitmap(w, h, config)
                val canvas = Canvas(bitmap)
                drawable.draw(canvas)
            } catch (e: Exception) {
                bitmap = null
            }
            return bitmap
        }
    }
}
