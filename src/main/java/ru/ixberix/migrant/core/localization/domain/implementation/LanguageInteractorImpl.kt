/*
 * Coordinates language selection by combining the language repository, which holds the chosen
 * language and the built-in language-screen strings, with the localization repository, which
 * supplies downloaded translations. Changing the language goes through updateLanguage, which emits
 * a change event, stores the new code and then loads translations for it. Reads such as
 * currentLanguage and getLoginString pass straight through to the repositories.
 */
package ru.ixberix.migrant.core.localization.domain.implementation

import javax.inject.Inject

import ru.ixberix.migrant.core.localization.domain.LangCode
import ru.ixberix.migrant.core.localization.domain.LanguageDomainModel
import ru.ixberix.migrant.core.localization.domain.api.LanguageInteractor
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.core.localization.domain.api.LocalizationRepository
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.data.events.LanguageChangedEvent
import ru.ixberix.migrant.data.events.LanguageEventsProducer

class LanguageInteractorImpl @Inject constructor(
    private val repository: LanguageRepository,
    private val localizationRepository: LocalizationRepository,
    private val languageEventsProducer: LanguageEventsProducer
) : LanguageInteractor {


    override suspend fun loadAvailableLanguagesList(): List<LanguageDomainModel> {
        repository.getInitialTranslationsForLanguageScreen()
        return repository.getAvailableLanguages()
    }

    override suspend fun convertLangScreenTranslationsToLocalizedStrings(): Map<LangCode, LocalizedStrings> {
        // Every language's built-in strings fill both default layers, with no actual translations,
        // so the language screen can be labelled before any translations are downloaded.
        return repository.getInitialTranslationsForLanguageScreen().mapValues {
            // Each map value becomes a HashMapLocalizedStrings around a LocalizationTripleImpl,
            // and the keys stay the same LangCode values, so there is one entry for each built-in
            // language.
            HashMapLocalizedStrings(
                LocalizationTripleImpl(
                    actualLocalization = mapOf(),
                    defaultLocalization = it.value,
                    defaultLocalLocalization = it.value
                )
            )
        }
    }

    /**
     * Listeners receive LanguageChangedEvent before the new code is saved, and translations are
     * loaded only after saving; with the shown repository, currentLanguage() reflects the new
     * choice from the second step on.
     */
    override suspend fun updateLanguage(langCode: LangCode) {
        languageEventsProducer.send(LanguageChangedEvent)
        repository.updateCurrentLanguage(langCode)
        localizationRepository.loadExistTranslations(langCode.code)
    }

    override fun getLoginString(): String {
        return localizationRepository.getCurrentLoginTranslation()
    }

    override fun currentLanguage(): LanguageDomainModel {
        return repository.currentLanguage()
    }
}
