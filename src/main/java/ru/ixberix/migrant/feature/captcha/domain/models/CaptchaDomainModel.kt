package ru.ixberix.migrant.feature.captcha.domain.models

/**
 * Модель каптчи на доменном уровне
 */
data class CaptchaDomainModel(
    val sessionId: String,
    val type: String,
    val bytes: ByteArray? = null,
    val voice: ByteArray? = null,
    val hasVoice: Boolean = false,
    val hasRenew: Boolean = true
)
