package ru.ixberix.gutranslationslibrary.models

/**
 * Модель данных с информацией о версии переводов.
 *
 * Позволяет связать конкретную версию общего файла переводов с определенным языком.
 *
 * @property lang Двухбуквенный код языка (например, "ru").
 * @property version Версия общего файла переводов (например, "12").
 */
data class VersionEntity(
    val lang: String,
    val version: String
)
