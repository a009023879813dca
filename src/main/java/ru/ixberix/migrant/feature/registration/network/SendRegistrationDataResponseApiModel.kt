/*
 * Holds the server's reply to a registration submission, decoded by kotlinx.serialization from
 * snake_case JSON keys; email data may be absent and then defaults to null.
 */
package ru.ixberix.migrant.feature.registration.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendRegistrationDataResponseApiModel(
    @SerialName("activation_type") val activationType: String,
    @SerialName("email_data") val emailData: EmailApiModel? = null,
    @SerialName("activation_switch") val activationSwitch: Boolean
)
