/*
 * Runnable that serializes a slot list to JSON with the shared Gson and saves it through AppUtils
 * under cacheKey. runCatching drops any failure, so nothing is thrown onto the executor thread.
 */
package com.lorvotec.shortcut.common.ad

import androidx.work.impl.model.app
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.utils.AppUtils
import com.synovik.mediation.model.Slot

class SlotsCacheWriter(
    private val slots: List<Slot>,
    private val cacheKey: String
) : Runnable {

    override fun run() {
        runCatching {
            val cache = MmkvStore.getGson().toJson(slots.toMutableList())
            val application: ShortCutApplication = app
            AppUtils.saveToFile(application, cacheKey, cache)
        }
    }

}
