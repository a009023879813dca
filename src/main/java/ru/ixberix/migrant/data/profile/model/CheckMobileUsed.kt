/*
 * Serializable model pairing a boolean state with a nullable kotlinx LocalDate whose text form a
 * dotted-date serializer handles.
 */
package ru.ixberix.migrant.data.profile.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable
import ru.ixberix.migrant.core.network.serializers.LocalDateSerializerWithDots

@Serializable
data class CheckMobileUsed(
    val state: Boolean,
    @Serializable(with = LocalDateSerializerWithDots::class)
    val verifiedOn: LocalDate?,
)
