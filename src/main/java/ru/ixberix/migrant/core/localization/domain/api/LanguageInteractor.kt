/*
 * Declares language operations for callers: suspend loading of selectable languages and
 * per-language string sets, switching language, and synchronous reads of the current language and
 * login text.
 */
package ru.ixberix.migrant.core.localization.domain.api

import ru.ixberix.migrant.core.localization.domain.LangCode
import ru.ixberix.migrant.core.localization.domain.LanguageDomainModel

interface LanguageInteractor {
    suspend fun convertLangScreenTranslationsToLocalizedStrings(): Map<LangCode, LocalizedStrings>

    suspend fun loadAvailableLanguagesList(): List<LanguageDomainModel>

    suspend fun updateLanguage(langCode: LangCode)

    fun getLoginString(): String

    fun currentLanguage(): LanguageDomainModel
}
