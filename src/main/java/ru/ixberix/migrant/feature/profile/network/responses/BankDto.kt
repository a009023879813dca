/*
 * Serializable bank entry from the ESIA bank list. The JSON key trusted maps to isTrusted. Fields
 * with no default and no nullable type must appear in the JSON, or decoding fails.
 */
package ru.ixberix.migrant.feature.profile.network.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BankDto(
    val id: String,
    val name: String?,
    val iconUrl: String?,
    val registrationPageUrl: String?,
    val canUserRegister: Boolean,
    val canUserConfirm: Boolean,
    val enabled: Boolean,
    val rating: Int,
    @SerialName("trusted")
    val isTrusted: Boolean?
)
