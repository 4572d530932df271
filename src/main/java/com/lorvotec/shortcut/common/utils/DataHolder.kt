/*
 * Passes objects between screens through a concurrent map.
 */
package com.lorvotec.shortcut.common.utils

import java.util.concurrent.ConcurrentHashMap

/**
 * Hands objects too large for an Intent from one screen to the next: [put] stores under a key and
 * [remove] takes it out again.
 */
object DataHolder {
    private val map = ConcurrentHashMap<String, Any>()

    fun put(key: String, value: Any) {
        map[key] = value
    }

    /**
     * Removes on read, so a second read of the same key returns null.
     */
    fun remove(key: String): Any? = map.remove(key)
}
