/*
 * Carries an optional presence flag and an assessment time. Both default to null, so either may be
 * missing from the payload.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model.elappost

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable
import ru.ixberix.migrant.core.network.serializers.LocalDateTimeOptionalSerializer

/**
 * The assessment time goes through LocalDateTimeOptionalSerializer and yields a LocalDateTime or
 * null.
 */
@Serializable
data class RestrictionsApiModel(
    val isPresent: Boolean? = null,
    @Serializable(with = LocalDateTimeOptionalSerializer::class)
    val assessmentDateTime: LocalDateTime? = null,
)
