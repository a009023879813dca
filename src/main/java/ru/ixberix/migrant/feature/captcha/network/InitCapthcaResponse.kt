/*
 * Kotlinx-serializable response holding a captcha session string, captcha type and two boolean
 * flags.
 */
package ru.ixberix.migrant.feature.captcha.network

import kotlinx.serialization.Serializable

@Serializable
data class InitCapthcaResponse(
    val voice: Boolean,
    val captchaType: String,
    val renew: Boolean,
    val captchaSession: String,
)
