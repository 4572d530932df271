/*
 * Waits 300 ms, then makes the progress image fully opaque.
 */
package com.lorvotec.widget.adapter.battery

import android.widget.ImageView
import kotlinx.coroutines.delay

private suspend fun fadeInProgress(ivProgress: ImageView) {
    delay(300L)
    ivProgress.alpha = 1.0f
}
