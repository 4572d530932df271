package com.lorvotec.shortcut.common.utils

import androidx.work.impl.model.app
import android.content.Context
import com.google.gson.Gson
import java.io.File

object MmkvStore {
    /**
     * Created on first use and then reused. Kotlin's lazy is synchronized by default, so
     * concurrent first calls build a single instance.
     */
    private val storeProvider by lazy(ProviderFactory(0))
    private val gsonProvider by lazy(ProviderFactory(1))

    fun getStore(): MmkvInstance = storeProvider as MmkvInstance

    // Reading this creates the store on first use.
    val storeLazy: MmkvInstance get() = getStore()

    fun getGson(): Gson = gsonProvider as Gson

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        // Make sure the store has been created before reaching MMKV
        getStore()
        // Any exception or a null MMKV instance yields defValue.
        return runCatching { MmkvInstance.getMmkv()?.decodeBool(key, defValue) }.getOrNull() ?: defValue
    }

    /**
     * Despite its name this writes: it stores defValue under key and returns whether the write
     * succeeded (false when MMKV is unavailable or throws).
     */
    fun getBooleanOrFalse(key: String, defValue: Boolean): Boolean {
        getStore()
        return runCatching { MmkvInstance.getMmkv()?.encode(key, defValue) }.getOrNull() ?: false
    }

    /** The string stored under [key]; a null key, a missing value or any error gives defValue. */
    fun getString(key: String?, defValue: String): String {
        getStore()
        return runCatching { MmkvInstance.getMmkv()?.decodeString(key, defValue) }.getOrNull() ?: defValue
    }

    fun putBoolean(key: String, value: Boolean) {
        getStore()
        runCatching { MmkvInstance.getMmkv()?.encode(key, value) }
    }

    @JvmStatic
    fun getInt(key: String, defValue: Int): Int {
        getStore()
        return runCatching { MmkvInstance.getMmkv()?.decodeInt(key, defValue) }.getOrNull() ?: defValue
    }

    fun getLong(key: String): Long {
        getStore()
        // -1 stands for no store or a failed read.
        return runCatching { MmkvInstance.getMmkv()?.decodeLong(key) }.getOrNull() ?: -1L
    }

    fun getFloat(key: String, defaultValue: Float): Float {
        getStore()
        return runCatching { MmkvInstance.getMmkv()?.decodeFloat(key, defaultValue) }.getOrNull() ?: defaultValue
    }

    fun putInt(key: String, value: Int) {
        getStore()
        // The write is silently dropped if MMKV is unavailable or throws.
        runCatching { MmkvInstance.getMmkv()?.encode(key, value) }
    }

    fun putLong(key: String, value: Long) {
        getStore()
        runCatching { MmkvInstance.getMmkv()?.encode(key, value) }
    }

    fun putFloat(key: String, value: Float) {
        getStore()
        runCatching { MmkvInstance.getMmkv()?.encode(key, value) }
    }

    fun remove(key: String) {
        getStore()
        runCatching { MmkvInstance.getMmkv()?.removeValueForKey(key) }
    }

    /**
     * A null key does nothing. Only a regular file inside the private saved_objects directory is
     * deleted, and any error is ignored.
     */
    fun deleteSavedObject(savedObjectKey: String?) {
        try {
            val context = app
            savedObjectKey?.let {
                val dir = context.getDir("saved_objects", Context.MODE_PRIVATE)
                val file = File(dir, it)
                if (file.exists() && file.isFile) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
        }
    }
    /**
     * Reads the JSON object saved under [key] in the private saved_objects directory (written by
     * saveObject / AppUtils.saveToFile). A missing file or any read or parse error gives null.
     */
    fun <T> readSavedObject(key: String, type: java.lang.reflect.Type): T? = try {
        val file = File(app.getDir("saved_objects", Context.MODE_PRIVATE), key)
        if (file.exists() && file.isFile) getGson().fromJson<T>(file.readText(), type) else null
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    inline fun <reified T> getObj(key: String): T? =
        readSavedObject(key, object : com.google.gson.reflect.TypeToken<T>() {}.type)

    inline fun <reified T> getList(key: String): MutableList<T>? =
        readSavedObject(key, object : com.google.gson.reflect.TypeToken<ArrayList<T>>() {}.type)

    inline fun <reified K, reified V> getMap(key: String): HashMap<K, V>? =
        readSavedObject(key, object : com.google.gson.reflect.TypeToken<HashMap<K, V>>() {}.type)

    /** Saves [obj] as JSON under [key] in saved_objects; write errors are dropped. */
    fun saveObject(key: String, obj: Any?) {
        runCatching { AppUtils.saveToFile(app, key, getGson().toJson(obj)) }
    }

    /** The widget library (size ordinal to widgets), read back by WidgetManager.getWidgetLibrary. */
    fun saveWidgetLibrary(library: HashMap<Int, MutableList<com.lorvotec.widget.model.WidgetInfo>>) =
        saveObject("widgets_library", library)

    fun saveUnlockWidgets(list: List<com.lorvotec.widget.model.WidgetInfo>?) = saveObject("widgets_unlock", list)
}
