/*
 * Bridges the language and localization repositories to the LocalizationProvider interface as one
 * injected instance. Initialization passes the current language's code to the localization
 * repository, and both one-off reads and subscriptions wrap the repository's strings in
 * HashMapLocalizedStrings.
 */
package ru.ixberix.migrant.core.localization.domain.implementation

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.collectLatest

import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizationRepository
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.data.events.LanguageEventsFlow

@Singleton
class LocalizationProviderImpl @Inject constructor(
    private val repoLanguage: LanguageRepository,
    private val repo: LocalizationRepository,
    private val flow: LanguageEventsFlow,
) : LocalizationProvider {

    override suspend fun clearTranslationsLibraryCache() {
        repo.clearCache()
    }

    override suspend fun initializeTranslations() {
        // The language comes from the language repository, and only its langCode code is passed
        // on.
        val currentLanguage = repoLanguage.currentLanguage()
        repo.initializeLocalization(currentLanguage.langCode.code)
    }

    override suspend fun getLocalizedStrings(): LocalizedStrings =
        HashMapLocalizedStrings(repo.getCurrentStrings())

    override suspend fun languageSelected() = repoLanguage.userHasSelectedLanguage()

    override suspend fun subscribeToLocalizationUpdates(collector: suspend (LocalizedStrings) -> Unit) {
        // collectLatest cancels a collector still running when newer strings arrive, so only the
        // latest set finishes; this call suspends while the flow keeps emitting.
        repo.getLocalizationFlow().collectLatest {
            collector(HashMapLocalizedStrings(it))
        }
    }
}
