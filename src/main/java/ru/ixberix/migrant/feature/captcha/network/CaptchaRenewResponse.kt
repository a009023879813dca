package ru.ixberix.migrant.feature.captcha.network

import kotlinx.serialization.Serializable

/**
 * Ответ [CaptchaRestApi.captchaRenew]: тип КАПЧИ и id сессии.
 */
@Serializable
data class CaptchaRenewResponse(
    val captchaType: String,
    val captchaSession: String
)
