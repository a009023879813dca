/*
 * Decodes an optional button, accepting only a JSON object: the current value is read as a
 * JsonElement, and only a JsonObject is decoded into MessageButtonApiModel with the decoder's Json
 * instance. Strings, arrays, primitives or a failed read give null, and a failed object decode is
 * logged and also gives null, so a malformed button never throws out of this serializer.
 */
package ru.ixberix.migrant.core.disclaimers.data.network.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.disclaimers.data.network.models.MessageButtonApiModel

class MessageButtonDtoSerializer : KSerializer<MessageButtonApiModel?> {

    override val descriptor =
        PrimitiveSerialDescriptor("MessageDto.MessageBodyDto.ButtonDto", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): MessageButtonApiModel? {
        val input = decoder as JsonDecoder
        val jsonHelper = input.json
        // decodeJsonElement consumes the value whatever its kind, so the reader stays in step even
        // when the value is then discarded as null.
        return kotlin.runCatching { decoder.decodeJsonElement() }.getOrNull()?.let { element ->
            when (element) {
                is JsonObject -> {
                    // This return leaves deserialize directly with the decoded button or null.
                    return kotlin.runCatching {
                        jsonHelper.decodeFromJsonElement(MessageButtonApiModel.serializer(), element)
                    }.getOrElse {
                        val log = logging("MessageButtonDtoSerializer")
                        log.e { "error: $it" }
                        null
                    }
                }
                else -> return@let null
            }
        }
        return null
    }

    override fun serialize(encoder: Encoder, value: MessageButtonApiModel?) = TODO()
}
