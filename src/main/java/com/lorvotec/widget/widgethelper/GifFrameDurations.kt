/*
 * Downloads the GIF through Glide into a file, skipping the memory cache, decodes it with
 * GifDecoder and returns one duration per frame in frame order.
 */
package com.lorvotec.widget.widgethelper

import android.content.Context
import com.bumptech.glide.Glide
import pl.droidsonroids.gif.GifDecoder
import pl.droidsonroids.gif.InputSource

/**
 * The display time in ms of each frame of the GIF at url, downloaded at pair's size (width, then
 * height). Blocks, so call it off the main thread. Any failure gives null.
 */
internal fun getGifFrameDurations(context: Context, url: String, pair: Pair<Int, Int>): List<Int>? = try {
    // get() blocks until the load finishes and rethrows a failed load as an exception, which the
    // outer catch turns into null.
    val file = Glide.with(context).asFile().skipMemoryCache(true).load(url).submit(pair.first, pair.second).get()
    val decoder = GifDecoder(InputSource.FileSource(file))
    try {
        List(decoder.numberOfFrames) { decoder.getFrameDuration(it) }
    } finally {
        // recycle runs even if reading a frame throws, so the decoder is released before the
        // exception reaches the outer catch.
        decoder.recycle()
    }
} catch (e: Exception) {
    e.printStackTrace()
    null
}
