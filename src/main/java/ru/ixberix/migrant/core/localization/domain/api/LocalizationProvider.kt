/*
 * Declares access to localized strings: one-shot retrieval, initialization, a selection check, a
 * suspend subscription delivering each update, and cache clearing.
 */
package ru.ixberix.migrant.core.localization.domain.api

interface LocalizationProvider {

    suspend fun getLocalizedStrings(): LocalizedStrings

    suspend fun initializeTranslations()

    suspend fun languageSelected(): Boolean

    suspend fun subscribeToLocalizationUpdates(collector: suspend (LocalizedStrings) -> Unit)

    suspend fun clearTranslationsLibraryCache()
}
