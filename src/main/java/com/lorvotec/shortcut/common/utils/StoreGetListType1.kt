/*
 * Reads a JSON list stored under key through Gson; the reified T lets the TypeToken carry the
 * element type. An empty string or a null parse result returns defaultValue.
 */
package com.lorvotec.shortcut.common.utils

import com.google.gson.reflect.TypeToken

inline fun <reified T> Store.getList(key: String, defaultValue: MutableList<T>?): MutableList<T>? {
    val recordTypeString = getString(key, "")
    return if (recordTypeString.isEmpty()) defaultValue
    else recordTypeString.fromGson(object : TypeToken<MutableList<T>>() {}.type) ?: defaultValue
}
