/*
 * Holds one language's display data; shortTitle defaults to the code string.
 */
package ru.ixberix.migrant.core.localization.domain

data class LanguageDomainModel(
    val langCode: LangCode,
    val langImg: String = "",
    val title: String,
    val shortTitle: String = langCode.code,
    val current: Boolean = false
)
