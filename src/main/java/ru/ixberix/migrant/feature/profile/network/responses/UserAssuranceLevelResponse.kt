/*
 * Kotlinx-serializable holder for a single assuranceLevel value, kept as plain text.
 */
package ru.ixberix.migrant.feature.profile.network.responses

import kotlinx.serialization.Serializable

@Serializable
class UserAssuranceLevelResponse(
    val assuranceLevel: String
)
