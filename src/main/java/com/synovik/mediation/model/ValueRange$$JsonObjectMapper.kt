/*
 * Reads and writes a ValueRange as a JSON object of min and max numbers for LoganSquare. parse
 * walks the keys and parseField sets max or min from their double values, ignoring other keys.
 * serialize always writes max then min.
 */
package com.synovik.mediation.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `ValueRange$$JsonObjectMapper` : JsonMapper<ValueRange?>() {
    override fun parse(parser: JsonParser): ValueRange? {
        val valueRange = ValueRange()

        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // A null or non-object value returns null, so SlotUnit.range stays null.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }

        var currentName: String
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            currentName = parser.currentName
            parser.nextToken()
            parseField(valueRange, currentName, parser)
            // Skips a nested value under an unknown key so the loop stays on the object's keys.
            parser.skipChildren()
        }
        return valueRange
    }

    override fun parseField(valueRange: ValueRange?, fieldName: String?, parser: JsonParser) {
        if ("max" == fieldName) {
            valueRange!!.max = parser.doubleValue
        } else if ("min" == fieldName) {
            valueRange!!.min = parser.doubleValue
        }
    }

    @Throws(IOException::class)
    override fun serialize(value: ValueRange?, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        generator.writeFieldName("max")
        generator.writeNumber(value!!.max)
        generator.writeFieldName("min")
        generator.writeNumber(value.min)
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
