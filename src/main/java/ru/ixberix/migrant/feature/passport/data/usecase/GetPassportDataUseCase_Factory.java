/*
 * Builds GetPassportDataUseCase objects from one Provider each for the passport repository, a
 * coroutine dispatcher and profile prefs. get() reads all three Providers on every call and
 * forwards them to newInstance, which calls the use case constructor directly. create only wraps
 * the Providers in a new factory. The dispatcher is whichever CoroutineDispatcher the Provider is
 * bound to, so this factory itself chooses no thread.
 */
package ru.ixberix.migrant.feature.passport.data.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.feature.passport.data.repository.EsiaPassportRepository;

public final class GetPassportDataUseCase_Factory implements Factory<GetPassportDataUseCase> {
    private final Provider<EsiaPassportRepository> passportRepositoryProvider;

    private final Provider<CoroutineDispatcher> dispatcherProvider;

    private final Provider<ProfilePrefs> profilePrefsProvider;

    public GetPassportDataUseCase_Factory(Provider<EsiaPassportRepository> passportRepositoryProvider,
                                          Provider<CoroutineDispatcher> dispatcherProvider,
                                          Provider<ProfilePrefs> profilePrefsProvider) {
        this.passportRepositoryProvider = passportRepositoryProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.profilePrefsProvider = profilePrefsProvider;
    }

    @Override
    public GetPassportDataUseCase get() {
        // Nothing is cached: each call builds a new use case, though its three dependencies may be
        // shared if their Providers return the same objects.
        return newInstance(passportRepositoryProvider.get(), dispatcherProvider.get(), profilePrefsProvider.get());
    }

    public static GetPassportDataUseCase_Factory create(
            Provider<EsiaPassportRepository> passportRepositoryProvider,
            Provider<CoroutineDispatcher> dispatcherProvider,
            Provider<ProfilePrefs> profilePrefsProvider) {
        return new GetPassportDataUseCase_Factory(passportRepositoryProvider, dispatcherProvider, profilePrefsProvider);
    }

    public static GetPassportDataUseCase newInstance(EsiaPassportRepository passportRepository,
                                                     CoroutineDispatcher dispatcher, ProfilePrefs profilePrefs) {
        return new GetPassportDataUseCase(passportRepository, dispatcher, profilePrefs);
    }
}
