package ru.welsatec.contracts.esia_auth.models

/**
 * Модель данных для URL аутентификации
 *
 * @property secret [String] проверочное значение
 * @property time [String] время
 * @property url [String] ссылка для аутентификации
 */
data class SkziEsiaUrl(
        /**
         * Проверочное значение
         */
        val secret: String,

        val time: String,

        /**
         * Ссылка для аутентификации
         */
        val url: String
)
