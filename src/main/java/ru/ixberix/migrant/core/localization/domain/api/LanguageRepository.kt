/*
 * Declares storage of the language choice: whether and which language is selected, a boolean
 * condition-reported flag, and suspend calls that fetch available languages, change the current
 * one, and return raw per-language key-to-text maps for the language screen.
 */
package ru.ixberix.migrant.core.localization.domain.api

import ru.ixberix.migrant.core.localization.domain.LangCode
import ru.ixberix.migrant.core.localization.domain.LanguageDomainModel

interface LanguageRepository {

    fun clearSelectedLanguage()

    fun currentLanguage(): LanguageDomainModel

    fun isConditionReported(): Boolean

    fun isCurrentLangRussian(): Boolean

    fun setConditionIsReported(value: Boolean)

    fun userHasSelectedLanguage(): Boolean

    suspend fun getAvailableLanguages(): List<LanguageDomainModel>

    suspend fun updateCurrentLanguage(langCode: LangCode)

    suspend fun getInitialTranslationsForLanguageScreen(): Map<LangCode, Map<String, String>>

}
