/*
 * Describes one personal document in its serialized form, which kotlinx.serialization maps to
 * typed fields.
 */
package ru.ixberix.migrant.data.profile.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.ixberix.migrant.core.network.serializers.LocalDateOptionalSerializerDDMMYYYYWithDots

/**
 * The keys vrfStu and expiryDate fill verificationStatus and expireDate. Both dates go through
 * LocalDateOptionalSerializerDDMMYYYYWithDots, and only id, type and verificationStatus are
 * non-nullable.
 */
@Serializable
data class PersonalDocumentApiModel(
    val id: String,
    val type: DocumentType,
    @SerialName("vrfStu") val verificationStatus: DocumentStatus,
    val series: String?,
    val number: String?,
    @Serializable(LocalDateOptionalSerializerDDMMYYYYWithDots::class) val issueDate: LocalDate?,
    @SerialName("expiryDate")
    @Serializable(LocalDateOptionalSerializerDDMMYYYYWithDots::class) val expireDate: LocalDate?,
    val issuedBy: String?,
    val lastName: String?,
    val firstName: String?,
    val middleName: String?
)
