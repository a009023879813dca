/*
 * One typed entry in the change-password request; type defaults to "password" unless given.
 */
package ru.ixberix.migrant.data.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class ChangePasswordRequestElement (
        val type: String = "password",
        val value: String
)
