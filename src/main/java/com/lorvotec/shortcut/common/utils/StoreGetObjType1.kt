/*
 * Loads a T stored as JSON, using T's qualified class name as the key. It returns default when
 * nothing is stored or when parsing yields null.
 */
package com.lorvotec.shortcut.common.utils

import android.os.Parcelable
import com.google.gson.reflect.TypeToken

inline fun <reified T : Parcelable> Store.getObj(default: T?): T? {
    val recordTypeString = getString(T::class.qualifiedName, "")
    return if (recordTypeString.isEmpty()) default
    else recordTypeString.fromGson(object : TypeToken<T>() {}.type) ?: default
}
