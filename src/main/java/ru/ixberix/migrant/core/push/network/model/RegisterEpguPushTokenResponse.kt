/*
 * Response body whose JSON field mobileId is read into tokenId as an integer.
 */
package ru.ixberix.migrant.core.push.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class RegisterEpguPushTokenResponse(
    @SerialName("mobileId")
    val tokenId: Int
)
