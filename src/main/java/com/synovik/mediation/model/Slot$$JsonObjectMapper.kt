/*
 * Reads and writes a Slot as a JSON object for LoganSquare with Jackson's streaming parser and
 * generator. parse walks the object's keys and hands each value to parseField, which fills slotId,
 * the slotUnits list through the SlotUnit mapper and the times list, ignoring other keys.
 * serialize writes each of the three fields only when it is non-null and drops null list entries.
 */
package com.synovik.mediation.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException
import java.util.ArrayList

internal class `Slot$$JsonObjectMapper` : JsonMapper<Slot>() {
    private val slotUnitMapper = LoganSquare.mapperFor(SlotUnit::class.java)


    override fun parse(parser: JsonParser): Slot? {
        val slot = Slot()

        // A fresh parser has no current token yet, so it is advanced once to reach the opening
        // brace.
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // Anything but an object, such as JSON null or an array, is skipped whole and yields null
        // instead of a Slot.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        var currentName: String
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            currentName = parser.currentName
            parser.nextToken()
            parseField(slot, currentName, parser)
            // Jumps past any object or array value that parseField left unread, such as an unknown
            // key's value, so the loop lands on the next key; after a scalar or a consumed array
            // it does nothing.
            parser.skipChildren()
        }
        return slot
    }


    override fun parseField(slot: Slot, fieldName: String?, parser: JsonParser) {
        if ("slotId" == fieldName) {
            slot.slotId = parser.valueAsString
        } else if ("slotUnits" == fieldName) {
            if (parser.currentToken == JsonToken.START_ARRAY) {
                val list = ArrayList<SlotUnit>()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    // A non-object element comes back as null from the SlotUnit mapper and is
                    // still added; serialize later drops such entries.
                    list.add(slotUnitMapper.parse(parser))
                }
                slot.slotUnits = list
            } else {
                // A JSON null or other non-array value clears the list.
                slot.slotUnits = null
            }
        } else if ("times" == fieldName) {
            if (parser.currentToken == JsonToken.START_ARRAY) {
                val list = ArrayList<Int?>()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    // JSON null entries are kept, so [1, null, 3] becomes a list of three with
                    // null in the middle.
                    list.add(if (parser.currentToken == JsonToken.VALUE_NULL) null else parser.intValue)
                }
                slot.times = list
            } else {
                slot.times = null
            }
        }
    }

    @Throws(IOException::class)
    override fun serialize(value: Slot, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        // Passing false lets a caller write these fields into an object it has already opened.
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        value.slotId?.let { slotId ->
            generator.writeFieldName("slotId")
            generator.writeString(slotId)
        }
        value.slotUnits?.let { slotUnits ->
            generator.writeFieldName("slotUnits")
            generator.writeStartArray()
            for (slotUnit in slotUnits) {
                if (slotUnit != null) {
                    slotUnitMapper.serialize(slotUnit, generator, true)
                }
            }
            generator.writeEndArray()
        }
        value.times?.let { times ->
            generator.writeFieldName("times")
            generator.writeStartArray()
            // Null entries are not written, so a parsed [1, null, 3] goes back out as [1, 3].
            times.forEach {
               if (it != null) {
                   generator.writeNumber(it)
               }
            }
            generator.writeEndArray()
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
