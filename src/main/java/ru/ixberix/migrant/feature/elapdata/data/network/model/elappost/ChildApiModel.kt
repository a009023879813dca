/*
 * Serializable network model of a child that maps the JSON keys qualifiedNameInLatin and
 * genderCode onto nameLatin and gender, and uses custom serializers to convert the birth date and
 * the gender code.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model.elappost

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.ixberix.migrant.core.network.serializers.LocalDateOptionalSerializer
import ru.ixberix.migrant.feature.elapdata.data.network.serializers.GenderSerializer
import ru.ixberix.migrant.feature.elapdata.domain.models.Gender

/**
 * Only citizenship has a default (null), so the decoder may leave it out of the input.
 */
@Serializable
data class ChildApiModel(
    @SerialName("qualifiedNameInLatin")
    val nameLatin: NameApiModel,
    @Serializable(LocalDateOptionalSerializer::class)
    val birthDate: LocalDate?,
    val birthPlace: String,
    val citizenship: IdNameApiModel? = null,
    @SerialName("genderCode")
    @Serializable(GenderSerializer::class)
    val gender: Gender,
    val identityDocument: DocumentApiModel,
)
