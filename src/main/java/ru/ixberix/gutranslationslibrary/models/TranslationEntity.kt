package ru.ixberix.gutranslationslibrary.models

/**
 * Модель данных перевода.
 *
 * Каждый объект содержит ключ, код языка и переведенное значение.
 *
 * @property key Ключ перевода (например, "app_name").
 * @property lang Двухбуквенный код языка (например, "ru").
 * @property value Переведенный текст.
 */
data class TranslationEntity(
    val key: String,
    val lang: String,
    val value: String
)
