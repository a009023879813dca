/*
 * Kotlinx-serializable request body pairing a captcha answer with its captcha type.
 */
package ru.ixberix.migrant.feature.captcha.network

import kotlinx.serialization.Serializable

@Serializable
data class PostCaptchaVerifyBody(
    val answer: String,
    val captchaType: String,
)
