/*
 * Serializable change-password request body: a password plus a list of typed elements.
 */
package ru.ixberix.migrant.data.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class ChangePasswordRequest(
        val password: String,
        val elements: List<ChangePasswordRequestElement>
)
