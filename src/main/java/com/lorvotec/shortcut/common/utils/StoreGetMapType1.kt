/*
 * Reads a JSON map stored under key through Gson with reified key and value types; an empty string
 * or a null parse result gives a new empty HashMap.
 */
package com.lorvotec.shortcut.common.utils

import com.google.gson.reflect.TypeToken

inline fun <reified K, reified V> Store.getMap(key: String): HashMap<K, V> {
    val recordTypeString = getString(key, "")
    return if (recordTypeString.isEmpty()) hashMapOf()
    else recordTypeString.fromGson(object : TypeToken<HashMap<K, V>>() {}.type) ?: hashMapOf()
}
