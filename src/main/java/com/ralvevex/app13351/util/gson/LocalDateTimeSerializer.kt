package com.ralvevex.app13351.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatterBuilder

/**
 * Writes "yyyy-MM-dd'T'HH:mm:ss"; reads it also with fractional seconds and a trailing 'Z'.
 */
class LocalDateTimeSerializer : JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime> {

    override fun serialize(src: LocalDateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonPrimitive(FORMATTER.print(src))

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalDateTime =
            PARSER.parseLocalDateTime(json.asString)

    companion object {
        private val FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
        private val PARSER = DateTimeFormatterBuilder()
                .append(FORMATTER)
                .appendOptional(DateTimeFormatterBuilder().appendLiteral('.').appendFractionOfSecond(1, 9).toParser())
                .appendOptional(DateTimeFormatterBuilder().appendLiteral('Z').toParser())
                .toFormatter()
    }
}
