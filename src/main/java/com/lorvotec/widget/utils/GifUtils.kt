/*
 * Shows one randomly chosen frame of a GIF as a still image in an ImageView. It first checks that
 * the view's tag still holds the url, then tries an in-memory LRU cache. On a miss it has Glide
 * fetch the file at the widget's preview size on the IO dispatcher, decodes it with GifDecoder,
 * and draws a random frame into a new bitmap, which it shows and caches. The progress bar is
 * hidden once loading ends.
 */
package com.lorvotec.widget.utils

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.LruCache
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.isVisible
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.Glide
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.droidsonroids.gif.GifDecoder
import pl.droidsonroids.gif.InputSource

object GifUtils {
    /**
     * lazy defers building the cache until first use; with the default sizeOf each entry counts as
     * 1, so at most 12 bitmaps are kept.
     */
    val bitmapCache = lazy { LruCache<String, Bitmap>(12) }

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun setFrame(
        iv: ImageView?, pb: ProgressBar?, url: String, widgetSize: WidgetSize
    ) {
        if (iv == null) return
        // The caller stores the url under R.id.ivBg; a missing or different tag means the view is
        // bound to another image, so nothing is loaded.
        if (iv.getTag(R.id.ivBg) == null || url != iv.getTag(R.id.ivBg)) return
        // An empty url skips the cache lookup and goes straight to the download path.
        var bitmap: Bitmap? = if (TextUtils.isEmpty(url)) null else bitmapCache.value.get(url)
        if (bitmap != null) {
            iv.setImageBitmap(bitmap)
        } else {
            val work = withContext(Dispatchers.IO) {
                val context = iv.context
                val (width, height) = WidgetManager.getPreviewSize(widgetSize)
                try {
                    // asFile returns a local file rather than a decoded image; the blocking get()
                    // runs on the IO dispatcher, and any failure becomes null.
                    Glide.with(context).asFile().skipMemoryCache(true).load(url).submit(width, height).get()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            pb?.isVisible = false
            if (work == null) {
                return
            }
            // Checked again because the view may have been rebound to another url while the
            // download was suspended.
            if (url != iv.getTag(R.id.ivBg)) return
            iv.background = null
            val gif = withContext(Dispatchers.IO) {
                try {
                    GifDecoder(InputSource.FileSource(work.path))
                } catch (e: Exception) {
                    null
                }
            }
            if (gif == null) return
            // Picks a frame from 0 until numberOfFrames; for example, a 10-frame GIF gives an
            // index from 0 to 9.
            val frameIndex = (0..<gif.numberOfFrames).random()
            // If bitmap creation or seeking fails, runCatching absorbs it and the view and cache
            // stay unchanged.
            runCatching {
                Bitmap.createBitmap(gif.width, gif.height, Bitmap.Config.ARGB_8888).also {
                    gif.seekToFrame(frameIndex, it)
                    iv.setImageBitmap(it)
                    bitmapCache.value.put(url, it)
                }
            }
        }
        // On a cache hit this is where the bar is hidden; on the download path it was already
        // hidden after the fetch.
        pb?.isVisible = false
    }

}
