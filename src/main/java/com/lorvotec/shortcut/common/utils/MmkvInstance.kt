/*
 * Makes sure MMKV is initialized and publishes the default instance through a static getter.
 */
package com.lorvotec.shortcut.common.utils

import androidx.work.impl.model.app
import com.tencent.mmkv.MMKV

/**
 * The store behind MmkvStore: creating it makes sure MMKV is started (normally already done on the
 * app thread from attachBaseContext) and opens the default MMKV file, which getMmkv then returns.
 */
class MmkvInstance {
    init {
        // Locking on the MMKV class keeps two instances created at the same time from both running
        // initialize.
        synchronized(MMKV::class.java) {
            if (MMKV.getRootDir() == null) {
                MMKV.initialize(app)
            }
        }
        mmkv = MMKV.defaultMMKV()
    }

    companion object {
        /**
         * Volatile, so a thread calling getMmkv sees the instance another thread stored; each new
         * MmkvInstance stores defaultMMKV again.
         */
        @Volatile
        private var mmkv: MMKV? = null

        /** Null until the first MmkvInstance has been created. */
        @JvmStatic
        fun getMmkv(): MMKV? = mmkv
    }
}
