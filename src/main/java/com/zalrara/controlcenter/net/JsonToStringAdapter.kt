package com.zalrara.controlcenter.net

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

/**
 * Deserializes JSON objects and arrays as their raw JSON text, other values as plain strings.
 */
class JsonToStringAdapter: JsonDeserializer<String> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): String? {
        // Objects and arrays come back as compact JSON text, so {"a":1} becomes the string
        // {"a":1}.
        if (json != null && json.isJsonObject || json != null && json.isJsonArray) {
            return json.toString()
        } else if (json != null) {
            // Primitives give their string form, so the number 5 becomes "5".
            return json.asString
        }
        return null
    }

}
