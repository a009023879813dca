/*
 * Decodes a message body that arrives as a JSON string: the string is parsed a second time as
 * MessageContentApiModel, and if that parse throws for any reason, the raw string is kept as the
 * model's text instead. The body field may therefore hold either embedded JSON or plain text.
 */
package ru.ixberix.migrant.core.disclaimers.data.network.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import ru.ixberix.migrant.core.disclaimers.data.network.models.MessageContentApiModel

class MessageBodyDtoSerializer : KSerializer<MessageContentApiModel> {

    override val descriptor = PrimitiveSerialDescriptor("MessageDto.MessageBodyDto", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): MessageContentApiModel {
        // Works only with kotlinx JSON; any other decoder makes this cast throw
        // ClassCastException.
        val input = decoder as JsonDecoder
        val jsonHelper = input.json
        val value = input.decodeString()
        return kotlin.runCatching {
            // Uses the outer decoder's own Json instance, so the nested parse follows the same
            // configuration as the surrounding message.
            jsonHelper.decodeFromString(
                MessageContentApiModel.serializer(),
                value
            )
        }.getOrElse {
            // Строка не является JSON-моделью — используем её как текст
            MessageContentApiModel(text = value)
        }
    }

    override fun serialize(encoder: Encoder, value: MessageContentApiModel) = TODO()
}
