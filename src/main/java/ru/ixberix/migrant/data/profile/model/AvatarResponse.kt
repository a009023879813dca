/*
 * Serializable response model holding a single url string for the avatar.
 */
package ru.ixberix.migrant.data.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class AvatarResponse (
    val url: String
)
