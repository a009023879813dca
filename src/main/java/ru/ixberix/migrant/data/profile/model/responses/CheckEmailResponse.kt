/*
 * Serializable email check result; the JSON field state is read into emailIsBusy.
 */
package ru.ixberix.migrant.data.profile.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckEmailResponse(
        @SerialName("state") val emailIsBusy: Boolean?,
        val verifiedOn: String?
)
