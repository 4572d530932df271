/*
 * Keeps an in-memory map from slot id to an impression revenue value and mirrors it to
 * AdPreferences as a LoganSquare JSON string. readCacheConfig replaces the map with the stored
 * JSON, and each changed value from setSlotAdUnitRevenue rewrites the stored copy. Read and write
 * failures are only logged under the ADMSDK tag. Blank slot ids are never stored, and lookups for
 * blank or unknown ids return -1.0.
 */
package com.synovik.mediation.model

import adprefs.AdPreferences
import android.util.Log
import com.bluelinelabs.logansquare.LoganSquare

internal object AdUnitRevenueData {

    private const val CACHE_KEY = ""
    /**
     * Shared by every caller of this object; nothing here guards it with a lock.
     */
    private val adUnitRevenueMap = mutableMapOf<String, Double>()

    fun setSlotAdUnitRevenue(slotId: String, impRevenue: Double) {
        if (slotId.isNotBlank()) {
            val last = adUnitRevenueMap[slotId]
            adUnitRevenueMap[slotId] = impRevenue
            // A save happens only when the value changed, so repeating the same revenue writes
            // nothing; a first value compares against null and is saved.
            if (last != impRevenue){
                saveCacheConfig()
            }
        }
    }

    fun getSlotUnitAdRevenue(slotId: String): Double {
        if (slotId.isBlank()){
            return -1.0
        }
        return adUnitRevenueMap[slotId] ?: -1.0
    }

    fun readCacheConfig() {
        // Clearing first means a missing or unparsable cache leaves the map empty instead of
        // keeping earlier entries.
        adUnitRevenueMap.clear()
        val cache = AdPreferences.getString(CACHE_KEY)
        if (cache != null) {
            "readCacheConfig cache: $cache".ADLog()
            runCatching {
                // The boxed Double class is passed because the map's values are generic; a null
                // result adds nothing.
                LoganSquare.parseMap(cache, Double::class.javaObjectType)?.let {
                    "readCacheConfig size: ${it.size}".ADLog()
                    adUnitRevenueMap.putAll(it)
                }
            }.apply {
                if (isFailure) {
                    "readCacheConfig failed ${exceptionOrNull()}".ADLog()
                }
            }
        }
    }

    private fun saveCacheConfig() {
        runCatching {
            LoganSquare.serialize(adUnitRevenueMap, Double::class.javaObjectType)
        }.mapCatching {
            AdPreferences.putString(CACHE_KEY, it)
        }.apply {
            if (isFailure) {
                "saveCacheConfig failed and ${exceptionOrNull()}".ADLog()
            }
        }
    }

}

private fun String.ADLog() {
    Log.d("ADMSDK", this)
}
