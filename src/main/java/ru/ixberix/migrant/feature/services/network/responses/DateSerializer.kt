package ru.ixberix.migrant.feature.services.network.responses

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import ru.ixberix.migrant.utils.extensions.DATE_PATTERN_DATE_TIME_SHORT_GMT
import ru.ixberix.migrant.utils.extensions.convertStringToDateOrNull
import ru.ixberix.migrant.utils.extensions.formatByPattern

/**
 * Дата ленты ЕПГУ ([java.util.Date]). Читаются форматы, которые понимает
 * [convertStringToDateOrNull] (например 2024-12-31T10:15:30.000+0300) и метка времени в
 * миллисекундах; пишется в формате yyyy-MM-dd'T'HH:mm:ss.SSSZ, тем же, в котором дата черновика
 * уходит в запрос следующей страницы.
 */
object DateSerializer : KSerializer<Date> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ru.ixberix.migrant.feature.services.Date", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Date) {
        encoder.encodeString(value.formatByPattern(DATE_PATTERN_DATE_TIME_SHORT_GMT))
    }

    override fun deserialize(decoder: Decoder): Date {
        val text = decoder.decodeString()
        return convertStringToDateOrNull(text, isUnixTimeStamp = false)
            ?: throw SerializationException("Unable to parse date $text")
    }
}
