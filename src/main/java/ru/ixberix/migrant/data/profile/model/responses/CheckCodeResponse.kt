/*
 * Serializable result of a code check; decoding fails when eTag is absent.
 */
package ru.ixberix.migrant.data.profile.model.responses

import kotlinx.serialization.Serializable

@Serializable
data class CheckCodeResponse(
    val id: Int?,
    val type: String?,
    val vrfStu: String?,
    val value: String?,
    val eTag: String
)
