/*
 * Provides kotlinx.serialization serializers that carry kotlinx-datetime and java.time values as
 * JSON strings, either in ISO 8601 or as day.month.year with dots. The two required date
 * serializers let any parse exception propagate, so a missing, blank or badly laid out value fails
 * the whole decode. The optional ones all extend OptionalStringSerializer, which takes a parse and
 * a format lambda, so each subclass only supplies its layout and serial name.
 */
package ru.ixberix.migrant.core.network.serializers

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format
import kotlinx.datetime.format.char
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Формат даты с точками: 31.12.2024
 */
private val DDMMYYYYWithDotsFormat = LocalDate.Format {
    // Day and month pad to two digits, so 1 March 2024 is written as 01.03.2024, and text without
    // the padding, such as 1.3.2024, does not parse.
    dayOfMonth()
    char('.')
    monthNumber()
    char('.')
    year()
}

/**
 * Дата в формате ISO 8601 (2024-12-31).
 */
object LocalDateSerializer : KSerializer<LocalDate> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ru.ixberix.migrant.LocalDate", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LocalDate) {
        encoder.encodeString(value.toString())
    }

    /**
     * There is no blank or null handling here: an empty string or a dotted date makes
     * LocalDate.parse throw.
     */
    override fun deserialize(decoder: Decoder): LocalDate = LocalDate.parse(decoder.decodeString())
}

/**
 * Дата в формате dd.MM.yyyy (31.12.2024).
 */
object LocalDateSerializerWithDots : KSerializer<LocalDate> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ru.ixberix.migrant.LocalDateWithDots", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LocalDate) {
        encoder.encodeString(value.format(DDMMYYYYWithDotsFormat))
    }

    /**
     * This is the same format object the serializer writes with, so output always reads back; ISO
     * text such as 2024-12-31 throws here.
     */
    override fun deserialize(decoder: Decoder): LocalDate =
        LocalDate.parse(decoder.decodeString(), DDMMYYYYWithDotsFormat)
}

/**
 * Base of the optional serializers: null, a blank string and text that cannot be parsed all
 * read as null; null is written as null.
 */
@OptIn(ExperimentalSerializationApi::class)
abstract class OptionalStringSerializer<T : Any>(
    serialName: String,
    private val parse: (String) -> T,
    private val format: (T) -> String,
) : KSerializer<T?> {

    /**
     * The nullable descriptor tells the format that null is a legal value, which the encodeNull
     * and decodeNull calls below depend on.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(serialName, PrimitiveKind.STRING).nullable

    override fun serialize(encoder: Encoder, value: T?) {
        if (value == null) {
            encoder.encodeNull()
        } else {
            encoder.encodeString(format(value))
        }
    }

    override fun deserialize(decoder: Decoder): T? {
        // decodeNotNullMark looks ahead for a JSON null without reading a string; on null,
        // decodeNull consumes it and yields null.
        if (!decoder.decodeNotNullMark()) return decoder.decodeNull()
        val text = decoder.decodeString()
        if (text.isBlank()) return null
        // Surrounding spaces are trimmed first, so " 2024-12-31 " parses. Any exception from
        // parse, for example "31.12.2024" given to an ISO serializer, becomes null, and the
        // enclosing object still decodes.
        return runCatching { parse(text.trim()) }.getOrNull()
    }
}

/**
 * Необязательная дата в формате ISO 8601 (2024-12-31).
 */
object LocalDateOptionalSerializer : OptionalStringSerializer<LocalDate>(
    serialName = "ru.ixberix.migrant.LocalDateOptional",
    parse = { LocalDate.parse(it) },
    format = { it.toString() },
)

/**
 * Необязательная дата в формате dd.MM.yyyy (31.12.2024).
 */
object LocalDateOptionalSerializerDDMMYYYYWithDots : OptionalStringSerializer<LocalDate>(
    serialName = "ru.ixberix.migrant.LocalDateOptionalDDMMYYYYWithDots",
    parse = { LocalDate.parse(it, DDMMYYYYWithDotsFormat) },
    format = { it.format(DDMMYYYYWithDotsFormat) },
)

/**
 * Необязательные дата и время в формате ISO 8601 (2024-12-31T10:15:30).
 */
object LocalDateTimeOptionalSerializer : OptionalStringSerializer<LocalDateTime>(
    serialName = "ru.ixberix.migrant.LocalDateTimeOptional",
    parse = { LocalDateTime.parse(it) },
    format = { it.toString() },
)

/**
 * Необязательная дата java.time в формате ISO 8601 (2024-12-31).
 */
object JavaLocalDateOptionalSerializer : OptionalStringSerializer<java.time.LocalDate>(
    serialName = "ru.ixberix.migrant.JavaLocalDateOptional",
    parse = { java.time.LocalDate.parse(it) },
    format = { it.toString() },
)
