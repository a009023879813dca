/*
 * Contract for a translations manager, with suspend calls that fetch or download translations for
 * a list of language codes. The download call takes an optional default version. The contract also
 * clears the cache and exposes a StateFlow of log entries.
 */
package ru.ixberix.gutranslationslibrary.manager

import kotlinx.coroutines.flow.StateFlow
import ru.ixberix.gutranslationslibrary.implementation.GuDownloadTranslationsManagerImpl
import ru.ixberix.gutranslationslibrary.interfaces.TranslationsByLanguage

public interface GuDownloadTranslationsManager {
    public suspend fun getTranslations(
        listOfLang: List<String>,
    ): TranslationsByLanguage

    public suspend fun downloadNewTranslations(
        listOfLang: List<String>,
        defaultVersion: String? = null,
    ): TranslationsByLanguage

    public suspend fun clearCache()

    public val logMessages: StateFlow<List<GuDownloadTranslationsManagerImpl.LogEntry>>
}
