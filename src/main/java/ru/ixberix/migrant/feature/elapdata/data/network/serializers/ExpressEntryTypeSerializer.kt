/*
 * Converts ExpressEntryType to and from a plain JSON string for kotlinx.serialization. Encoding
 * writes one fixed string per case, while decoding hands the raw string to the toExpressEntryType
 * extension, so reading back what was written depends on that extension accepting these same three
 * strings.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import ru.ixberix.migrant.feature.elapdata.domain.models.ExpressEntryType
import ru.ixberix.migrant.feature.elapdata.domain.models.toExpressEntryType

internal object ExpressEntryTypeSerializer : KSerializer<ExpressEntryType> {

    private const val THERAPY = "therapy"
    private const val DEATH = "relationDeath"
    private const val DESEASE = "disease"

    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("ExpressEntryTypeSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ExpressEntryType) {
        encoder.encodeString(
                when (value){
                    ExpressEntryType.RelationDeath -> DEATH
                    ExpressEntryType.Disease -> DESEASE
                    ExpressEntryType.Therapy -> THERAPY
                }
        )
    }

    override fun deserialize(decoder: Decoder): ExpressEntryType {
        // Unknown strings are handled entirely by toExpressEntryType; the constants above are not
        // consulted when reading.
        return decoder.decodeString().toExpressEntryType()
    }

}
