/*
 * Serializable reply of the verify-token check, holding only a boolean result.
 */
package ru.ixberix.migrant.feature.captcha.network

import kotlinx.serialization.Serializable

@Serializable
data class GetCaptchaVerifyResponse(
    val result: Boolean
)
