/*
 * Request body for registering a push token; kotlinx serialization writes deviceModel, deviceId
 * and tokenType under the JSON keys name, uid and type.
 */
package ru.ixberix.migrant.core.push.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class RegisterEpguPushTokenRequest(
    @SerialName("name")
    val deviceModel: String,
    val token: String,
    val osVersion: String,
    @SerialName("uid")
    val deviceId: String,
    @SerialName("type")
    val tokenType: String,
    val tokenVersion: Int
)
