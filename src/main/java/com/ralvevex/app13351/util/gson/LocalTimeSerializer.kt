package com.ralvevex.app13351.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

/**
 * Writes and reads "HH:mm:ss".
 */
class LocalTimeSerializer : JsonSerializer<LocalTime>, JsonDeserializer<LocalTime> {

    override fun serialize(src: LocalTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonPrimitive(FORMATTER.print(src))

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalTime =
            FORMATTER.parseLocalTime(json.asString)

    companion object {
        private val FORMATTER = DateTimeFormat.forPattern("HH:mm:ss")
    }
}
