/*
 * A Runnable whose kind picks the work; only kind 4 does anything, initialising MMKV with the
 * given context under a lock on the MMKV class.
 */
package androidx.appcompat.app

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * Work queued with a context; kind 4 (ShortCutApplication.attachBaseContext, on the app thread)
 * starts MMKV so that the first MmkvStore read in onCreate finds it ready.
 */
class ContextTask(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> synchronized(MMKV::class.java) {
                // MmkvInstance starts MMKV itself if it gets there first.
                if (MMKV.getRootDir() == null) {
                    MMKV.initialize(context)
                }
            }
        }
    }
}
