/*
 * Kotlinx-serializable response carrying only a verify token.
 */
package ru.ixberix.migrant.feature.captcha.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PostCaptchaVerifyResponse(
    @SerialName(value = "verify_token") val verifyToken: String,
)
