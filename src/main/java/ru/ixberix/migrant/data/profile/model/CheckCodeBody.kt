/*
 * Serializable single-field model carrying a nullable code string.
 */
package ru.ixberix.migrant.data.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class CheckCodeBody(
    val code: String?,
)
