package com.lorvotec.shortcut.common.utils

import java.lang.reflect.Type

/**
 * The key/value store under the name the StoreGet*.kt extensions use (getList, getMap, getObj,
 * getOldObj read JSON strings kept in MMKV).
 */
typealias Store = MmkvStore

/** Parses this JSON string as [type] with the store's Gson; a parse error gives null. */
fun <T> String.fromGson(type: Type): T? =
    runCatching { MmkvStore.getGson().fromJson<T>(this, type) }.getOrNull()
