package ru.ixberix.migrant.feature.captcha.domain.models

/**
 * Ответ от сервера по регистрации пользователя
 */
data class UserRegistrationDomainModel(
    val result: Boolean,
    val email: String
)
