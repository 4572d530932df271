/*
 * Loads a photo background and its frame in parallel on the IO dispatcher, shows the frame on the
 * main thread, and returns the background result. Any exception escaping the scope is printed and
 * gives null.
 */
package com.lorvotec.widget.widgethelper

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun drawPhotoBackground(
    context: Context,
    url: String,
    pair: Pair<Int, Int>,
    frameUrl: String,
    ivFrame: ImageView?,
) = try {
    coroutineScope {

        val bg = async(Dispatchers.IO) {
            loadPhotoBackgroundJob(context, url, pair)
        }
        val frame = async(Dispatchers.IO) {
            loadPhotoFrameJob(context, frameUrl, pair)
        }

        // Both loads are already running, so awaiting one after the other costs only the slower
        // load. A failure in either child cancels the other.
        val bitmap = bg.await()
        val frameBmp = frame.await()

        // The frame is shown on the main thread; the background result is returned.
        if (frameBmp is Bitmap && !frameBmp.isRecycled) {
            withContext(Dispatchers.Main) {
                setFrameBitmap(ivFrame, frameBmp)
            }
        }
        bitmap
    }
} catch (e: Exception) {
    e.printStackTrace()
    null
}
