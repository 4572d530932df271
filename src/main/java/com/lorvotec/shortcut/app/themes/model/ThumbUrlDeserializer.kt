/*
 * Lets Gson read a ThumbUrl written in JSON either as an array of strings or as a single string,
 * and turns both into a ThumbUrl. A JSON null, or any shape not handled below, gives null.
 */
package com.lorvotec.shortcut.app.themes.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class ThumbUrlDeserializer : JsonDeserializer<ThumbUrl?> {
    /**
     * A plain Gson with no adapters registered, so the object case below does not call back into
     * this deserializer.
     */
    private val gson by lazy { Gson() }
    override fun deserialize(
        json: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): ThumbUrl? {
        if (json == null || json.isJsonNull) return null
        
        return when {
            // 数组
            json.isJsonArray -> {
                val arr = json.asJsonArray
                // Every array element is read with asString. For example, ["a", "b"] gives urls a
                // and b.
                ThumbUrl(arr.mapNotNull { it.asString })
            }
            // 字符串
            json.isJsonPrimitive && json.asJsonPrimitive.isString ->
                ThumbUrl(json.asString)
            // 对象：尝试直接反序列化
            json.isJsonObject && type == ThumbUrl::class.java ->
                try {
                    // If this parse throws, the exception is caught and the field becomes null.
                    gson.fromJson<ThumbUrl>(json, type)
                } catch (e: Exception) {
                    null
                }
            else -> null
        }
    }
}
