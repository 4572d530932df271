/*
 * Reads and writes a SlotUnit as a JSON object for LoganSquare with Jackson's streaming API. parse
 * loops over the object's keys, and parseField copies adSource, adtype, impressLevel, range,
 * reqLevel, unitId and userGroup, using the ValueRange mapper for range and ignoring other keys.
 * serialize always writes the two integer levels and writes the other fields only when non-null.
 */
package com.synovik.mediation.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

internal class `SlotUnit$$JsonObjectMapper` : JsonMapper<SlotUnit>() {

    private val valueRangeMapper = LoganSquare.mapperFor(ValueRange::class.java)

    override fun parse(parser: JsonParser): SlotUnit? {
        val slotUnit = SlotUnit()

        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // A non-object value, including JSON null, is skipped and gives null, which Slot's mapper
        // still adds to its list.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        var currentName: String
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            currentName = parser.currentName
            parser.nextToken()
            parseField(slotUnit, currentName, parser)
            // Skips a nested object or array left unread, such as an unknown key's value, keeping
            // the loop on the next key.
            parser.skipChildren()
        }
        return slotUnit
    }


    override fun parseField(slotUnit: SlotUnit, fieldName: String?, parser: JsonParser) {
        if ("adSource" == fieldName) {
            slotUnit.adSource = parser.valueAsString
        } else if ("adtype" == fieldName) {
            slotUnit.adtype = parser.valueAsString
        } else if ("impressLevel" == fieldName) {
            // A missing impressLevel or reqLevel key leaves that field at its default 0.
            slotUnit.impressLevel = parser.intValue
        } else if ("range" == fieldName) {
            // A JSON null or non-object value sets range to null, which Slot treats as a unit
            // without a range.
            slotUnit.range = valueRangeMapper.parse(parser)
        } else if ("reqLevel" == fieldName) {
            slotUnit.reqLevel = parser.intValue
        } else if ("unitId" == fieldName) {
            slotUnit.unitId = parser.valueAsString
        } else if ("userGroup" == fieldName) {
            slotUnit.userGroup = parser.valueAsString
        }
    }

    @Throws(IOException::class)
    override fun serialize(value: SlotUnit, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        value.adSource?.let {
            generator.writeFieldName("adSource")
            generator.writeString(it)
        }
        value.adtype?.let {
            generator.writeFieldName("adtype")
            generator.writeString(it)
        }
        // The two levels are written even when 0, so a round trip keeps them explicit.
        generator.writeFieldName("impressLevel")
        generator.writeNumber(value.impressLevel)
        value.range?.let {
            generator.writeFieldName("range")
            valueRangeMapper.serialize(it, generator, true)
        }
        generator.writeFieldName("reqLevel")
        generator.writeNumber(value.reqLevel)
        value.unitId?.let {
            generator.writeFieldName("unitId")
            generator.writeString(it)
        }
        value.userGroup?.let {
            generator.writeFieldName("userGroup")
            generator.writeString(it)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }

}
