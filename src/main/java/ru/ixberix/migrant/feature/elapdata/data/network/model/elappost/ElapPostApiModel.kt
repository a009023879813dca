/*
 * Describes one serialized record that combines personal identity, document, travel dates, visited
 * regions, children, contacts, biometry status and entry restrictions, each structured part held
 * in its own nested API model. The birth, entry and exit dates use the ISO-8601 serializer, while
 * the two expected dates go through LocalDateOptionalSerializer.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model.elappost

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.ixberix.migrant.core.network.serializers.LocalDateOptionalSerializer
import ru.ixberix.migrant.feature.elapdata.data.network.serializers.GenderSerializer
import ru.ixberix.migrant.feature.elapdata.domain.models.Gender

/**
 * Under default Json settings, only properties with a default may be missing from input, so
 * birthDay or entryPurpose absent makes decoding fail, while a missing photoStatus becomes
 * ElapBioStatusApiModel.None.
 */
@Serializable
data class ElapPostApiModel(
    val etaId: Int? = null,
    @SerialName("birthDate")
    @Serializable(with = LocalDateIso8601Serializer::class)
    val birthDay: LocalDate?,
    val citizenshipCode: String? = null,
    val birthPlace: BirthPlaceApiModel?,
    @Serializable(with = GenderSerializer::class)
    val genderCode: Gender?,
    val qualifiedNameInLatin: NameApiModel?,
    val identityDocument: DocumentApiModel?,
    val departureCountry: IdNameApiModel?,
    val entryPurpose: IdNameApiModel,
    @Serializable(with = LocalDateOptionalSerializer::class)
    val expectedEntryDate: LocalDate?,
    @Serializable(with = LocalDateOptionalSerializer::class)
    val expectedExitDate: LocalDate?,
    val regionVisit: List<IdNameApiModel> = emptyList(),
    val childrenInfo: List<ChildApiModel> = emptyList(),
    @SerialName("photoStatus")
    val biometryStatus: ElapBioStatusApiModel = ElapBioStatusApiModel.None,
    @Serializable(with = LocalDateIso8601Serializer::class)
    val entryDate: LocalDate? = null,
    @Serializable(with = LocalDateIso8601Serializer::class)
    val exitDate: LocalDate? = null,
    val borderCrossIdArrival: Long? = null,
    val contactInfo: ContactApiModel? = null,
    @SerialName("restrictingEntryGrounds")
    val restrictionsInfo: RestrictionsApiModel? = null,
    val expressEntry: ExpressEntryApiModel? = null
)
