/*
 * Converts Gender to and from a one-letter JSON string for kotlinx.serialization. Writing is
 * strict and covers both cases explicitly, but reading is lenient, so a round trip only preserves
 * values this serializer wrote itself.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import ru.ixberix.migrant.feature.elapdata.domain.models.Gender

internal object GenderSerializer : KSerializer<Gender> {

    /**
     * These letters are the only values ever written; on reading, only an exact, case-sensitive
     * match with MALE_SYMBOL gives Male.
     */
    private const val MALE_SYMBOL = "M"
    private const val FEMALE_SYMBOL = "F"

    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("GenderSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Gender) {
        encoder.encodeString(
                when(value){
                    Gender.Male -> MALE_SYMBOL
                    Gender.Female -> FEMALE_SYMBOL
                }
        )
    }

    // Anything other than the male symbol is read as female
    override fun deserialize(decoder: Decoder): Gender = if (decoder.decodeString() == MALE_SYMBOL)
        Gender.Male else Gender.Female

}
