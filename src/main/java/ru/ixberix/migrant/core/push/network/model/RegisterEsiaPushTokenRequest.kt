/*
 * Request body for registering a push token, with tokenVersion serialized under the JSON key
 * ptVersion.
 */
package ru.ixberix.migrant.core.push.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RegisterEsiaPushTokenRequest(
    val deviceId: String,
    val pushToken: String,
    @SerialName("ptVersion")
    val tokenVersion: Int
)
