/*
 * Loads url through Glide as a bitmap at pair's width and height, skipping the memory cache and
 * rounding the corners.
 */
package com.lorvotec.widget.widgethelper

import android.content.Context
import com.bumptech.glide.Glide
import com.lorvotec.shortcut.common.utils.SystemUtils
import app.ui.RoundedCornersTransform

class DrawBgViewTask(
    private val context: Context,
    private val url: String,
    private val pair: Pair<Int, Int>
) {
    /**
     * get() blocks until the load is done, and any exception yields Unit instead, so callers must
     * check for a Bitmap.
     */
    suspend fun run(): Any {
        return try {
            val options = Glide.with(context)
                .asBitmap()
                .load(url)
                .skipMemoryCache(true)
            // The corner radius is 15 dp converted to pixels.
            options
                .transform(RoundedCornersTransform(SystemUtils.dpToPxFloat(15)))
                .submit(pair.first, pair.second)
                .get()
        } catch (_: Exception) {
        }
    }
}
