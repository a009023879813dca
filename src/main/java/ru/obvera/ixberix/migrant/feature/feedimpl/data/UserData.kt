package ru.obvera.ixberix.migrant.feature.feedimpl.data

/**
 * Данные пользователя (телефон, почта)
 */
data class UserData(
    val personMobilePhone: String,
    val personEMail: String
)
