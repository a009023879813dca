/*
 * Builds PassportInteractor objects from four injected Providers: one for fetching passport data,
 * one for dictionaries, one for saving passport data and one for profile prefs. Each get() call
 * asks every Provider for a value at that moment and passes the four values to newInstance.
 * Whether the interactor shares its dependencies with other objects therefore depends only on how
 * those Providers are bound. create wraps a set of Providers in a new factory, while newInstance
 * skips Providers and takes ready-made objects.
 */
package ru.ixberix.migrant.feature.passport.data.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor;
import ru.ixberix.migrant.feature.passport.data.usecase.GetPassportDataUseCase;
import ru.ixberix.migrant.feature.passport.data.usecase.SavePassportDataUseCase;

public final class PassportInteractor_Factory implements Factory<PassportInteractor> {
    private final Provider<GetPassportDataUseCase> getPassportDataUseCaseProvider;

    private final Provider<DictionariesInteractor> dictionariesInteractorProvider;

    private final Provider<SavePassportDataUseCase> savePassportDataUseCaseProvider;

    private final Provider<ProfilePrefs> profilePrefsProvider;

    public PassportInteractor_Factory(
            Provider<GetPassportDataUseCase> getPassportDataUseCaseProvider,
            Provider<DictionariesInteractor> dictionariesInteractorProvider,
            Provider<SavePassportDataUseCase> savePassportDataUseCaseProvider,
            Provider<ProfilePrefs> profilePrefsProvider) {
        this.getPassportDataUseCaseProvider = getPassportDataUseCaseProvider;
        this.dictionariesInteractorProvider = dictionariesInteractorProvider;
        this.savePassportDataUseCaseProvider = savePassportDataUseCaseProvider;
        this.profilePrefsProvider = profilePrefsProvider;
    }

    @Override
    public PassportInteractor get() {
        // Providers are read in constructor order: fetch use case, dictionaries, save use case,
        // prefs. Nothing is cached, so two get() calls may yield two separate interactors.
        return newInstance(getPassportDataUseCaseProvider.get(), dictionariesInteractorProvider.get(), savePassportDataUseCaseProvider.get(), profilePrefsProvider.get());
    }

    public static PassportInteractor_Factory create(
            Provider<GetPassportDataUseCase> getPassportDataUseCaseProvider,
            Provider<DictionariesInteractor> dictionariesInteractorProvider,
            Provider<SavePassportDataUseCase> savePassportDataUseCaseProvider,
            Provider<ProfilePrefs> profilePrefsProvider) {
        return new PassportInteractor_Factory(getPassportDataUseCaseProvider, dictionariesInteractorProvider, savePassportDataUseCaseProvider, profilePrefsProvider);
    }

    /**
     * Callers that already hold all four dependencies can build an interactor here directly, with
     * no Provider involved.
     */
    public static PassportInteractor newInstance(GetPassportDataUseCase getPassportDataUseCase,
                                                 DictionariesInteractor dictionariesInteractor, SavePassportDataUseCase savePassportDataUseCase,
                                                 ProfilePrefs profilePrefs) {
        return new PassportInteractor(getPassportDataUseCase, dictionariesInteractor, savePassportDataUseCase, profilePrefs);
    }
}
