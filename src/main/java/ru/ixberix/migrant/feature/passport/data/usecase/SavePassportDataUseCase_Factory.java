/*
 * Builds SavePassportDataUseCase objects from one Provider each for the passport repository, a
 * coroutine dispatcher and profile prefs, mirroring the fetch use case factory. get() pulls a
 * fresh value from every Provider each time and passes the three values to newInstance. create
 * wraps the Providers in a factory, and newInstance lets code with ready-made dependencies skip
 * the Providers entirely.
 */
package ru.ixberix.migrant.feature.passport.data.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.feature.passport.data.repository.EsiaPassportRepository;

public final class SavePassportDataUseCase_Factory implements Factory<SavePassportDataUseCase> {
    private final Provider<EsiaPassportRepository> passportRepositoryProvider;

    private final Provider<CoroutineDispatcher> dispatcherProvider;

    private final Provider<ProfilePrefs> profilePrefsProvider;

    public SavePassportDataUseCase_Factory(Provider<EsiaPassportRepository> passportRepositoryProvider,
                                           Provider<CoroutineDispatcher> dispatcherProvider,
                                           Provider<ProfilePrefs> profilePrefsProvider) {
        this.passportRepositoryProvider = passportRepositoryProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.profilePrefsProvider = profilePrefsProvider;
    }

    @Override
    public SavePassportDataUseCase get() {
        // A new use case is built on each call, so any sharing of the repository, dispatcher or
        // prefs comes from the Providers, not from this factory.
        return newInstance(passportRepositoryProvider.get(), dispatcherProvider.get(), profilePrefsProvider.get());
    }

    public static SavePassportDataUseCase_Factory create(
            Provider<EsiaPassportRepository> passportRepositoryProvider,
            Provider<CoroutineDispatcher> dispatcherProvider,
            Provider<ProfilePrefs> profilePrefsProvider) {
        return new SavePassportDataUseCase_Factory(passportRepositoryProvider, dispatcherProvider, profilePrefsProvider);
    }

    public static SavePassportDataUseCase newInstance(EsiaPassportRepository passportRepository,
                                                      CoroutineDispatcher dispatcher, ProfilePrefs profilePrefs) {
        // Arguments go straight to the constructor in the order repository, dispatcher, prefs; all
        // three types are distinct, so a mix-up fails to compile.
        return new SavePassportDataUseCase(passportRepository, dispatcher, profilePrefs);
    }
}
