/*
 * Loads a T stored as JSON under key. When key holds an empty string and oldKey is not empty, it
 * reads oldKey instead. It returns default when both are empty or when parsing yields null.
 */
package com.lorvotec.shortcut.common.utils

import android.os.Parcelable
import com.google.gson.reflect.TypeToken

inline fun <reified T : Parcelable> Store.getOldObj(
    oldKey: String?,
    key: String,
    default: T?
): T? {
    var recordTypeString = getString(key, "")
    if (recordTypeString.isEmpty() && !oldKey.isNullOrEmpty()) {
        recordTypeString = getString(oldKey, "")
    }
    return if (recordTypeString.isEmpty()) default
    else recordTypeString.fromGson(object : TypeToken<T>() {}.type) ?: default
}
