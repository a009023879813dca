/*
 * Serializable response holding the generated password string in pwd.
 */
package ru.ixberix.migrant.data.profile.model.responses

import kotlinx.serialization.Serializable

@Serializable
data class GeneratePasswordResponse(
    val pwd: String
)
