/*
 * Dagger bindings for localization: a translations manager built from the network prefs URL and
 * APP_NAME, a language repository over SharedPreferences, and a localization repository that
 * combines both with the application context. These three are singletons. The interactor and
 * provider are unscoped, so each injection gets a new instance that shares the same repositories.
 * The interactor receives the language events producer, and the provider receives the events flow.
 */
package ru.ixberix.migrant.core.localization.dagger

import android.content.Context
import android.content.SharedPreferences

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Named
import javax.inject.Singleton

import ru.ixberix.gutranslationslibrary.implementation.GuDownloadTranslationsManagerImpl
import ru.ixberix.gutranslationslibrary.manager.GuDownloadTranslationsManager
import ru.ixberix.migrant.core.localization.APP_NAME
import ru.ixberix.migrant.core.localization.domain.api.LanguageInteractor
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizationRepository
import ru.ixberix.migrant.core.localization.domain.implementation.LanguageInteractorImpl
import ru.ixberix.migrant.core.localization.domain.implementation.LanguageRepositoryImpl
import ru.ixberix.migrant.core.localization.domain.implementation.LocalizationProviderImpl
import ru.ixberix.migrant.core.localization.domain.implementation.LocalizationRepositoryImpl
import ru.ixberix.migrant.data.events.LanguageEventsFlow
import ru.ixberix.migrant.data.events.LanguageEventsProducer
import ru.ixberix.migrant.data.prefs.NetworkPrefs

@Module
class LocalizationModule {
    @Provides
    @Singleton
    @Named(APP_NAME)
    fun provideTranslationManager(
        @ApplicationContext context: Context,
        networkPrefs: NetworkPrefs
    ): GuDownloadTranslationsManager {
        // translationsUrl is read only once, when this singleton is first created, and the manager
        // is built with the value read at that moment.
        return GuDownloadTranslationsManagerImpl(
            context,
            networkPrefs.translationsUrl,
            APP_NAME,
            "",
            ""
        )
    }

    @Provides
    @Singleton
    fun provideLanguageRepository(
        sharedPreferences: SharedPreferences
    ): LanguageRepository {
        return LanguageRepositoryImpl(sharedPreferences)
    }

    @Provides
    @Singleton
    fun provideLocalizationRepository(
        @Named(APP_NAME) manager: GuDownloadTranslationsManager,
        languageRepository: LanguageRepository,
        @ApplicationContext context: Context
    ): LocalizationRepository {
        return LocalizationRepositoryImpl(context, manager, languageRepository)
    }

    /**
     * There is no scope annotation, so a new LanguageInteractorImpl is built for every injection
     * point.
     */
    @Provides
    fun provideLanguageInteractor(
        repository: LanguageRepository,
        localizationRepository: LocalizationRepository,
        languageEventsProducer: LanguageEventsProducer
    ): LanguageInteractor {
        return LanguageInteractorImpl(
            repository,
            localizationRepository,
            languageEventsProducer
        )
    }

    /**
     * Also unscoped: each instance gets the shared singleton repositories and the injected events
     * flow.
     */
    @Provides
    fun provideLocalizationProvider(
        languageRepo: LanguageRepository,
        repository: LocalizationRepository,
        languageEventsFlow: LanguageEventsFlow,
    ): LocalizationProvider {
        return LocalizationProviderImpl(
            languageRepo,
            repository,
            languageEventsFlow
        )
    }
}
