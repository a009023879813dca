package ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CounterTypeSerializer : KSerializer<CounterType?> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("CounterType", PrimitiveKind.STRING)
    /**
     * No constant is named "UNKNOWN", so a serialized null decodes back to null.
     */
    override fun serialize(encoder: Encoder, value: CounterType?) = encoder.encodeString(value?.name ?: "UNKNOWN")
    // фича для бэкэнда: они могут добавить новый тип счетчика, а на клиенте его пока официально не поддерживают
    // такой тип десериализуется в null, чтобы все остальные счетчики десериализовались
    override fun deserialize(decoder: Decoder): CounterType? {
        return try {
            // Matches the exact, case-sensitive constant name, not counterTypeName.
            CounterType.valueOf(decoder.decodeString())
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
