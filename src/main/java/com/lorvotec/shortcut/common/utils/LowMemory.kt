/*
 * Answers once per process whether the device is short on memory, then reuses that answer.
 */
package com.lorvotec.shortcut.common.utils

import android.app.ActivityManager
import android.content.Context

/** Set on the first isLowMemory call and kept for the rest of the process. */
private var lowMemoryCache: Boolean? = null

/**
 * True when the device had less than 1,000,000,000 bytes of available memory at the first call;
 * image lists then skip their crossfade animations.
 */
fun Context.isLowMemory(): Boolean = lowMemoryCache ?: run {
    // Example: 800,000,000 bytes available gives true, and later calls keep returning true even
    // after memory is freed.
    val memoryInfo = ActivityManager.MemoryInfo()
    (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
    (memoryInfo.availMem < 1000000000L).also { lowMemoryCache = it }
}
