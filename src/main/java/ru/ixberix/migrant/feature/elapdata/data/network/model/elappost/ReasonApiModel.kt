/*
 * Holds one reason entry for kotlinx.serialization: an ExpressEntryType code plus its
 * Russian-language name.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model.elappost

import kotlinx.serialization.Serializable
import ru.ixberix.migrant.feature.elapdata.data.network.serializers.ExpressEntryTypeSerializer
import ru.ixberix.migrant.feature.elapdata.domain.models.ExpressEntryType

/**
 * The mnemonic is read and written through ExpressEntryTypeSerializer, not the default serializer
 * for ExpressEntryType.
 */
@Serializable
data class ReasonApiModel(
    @Serializable(with = ExpressEntryTypeSerializer::class)
    val mnemonic: ExpressEntryType,
    val nameRu: String,
)
