/*
 * Supplies EsiaPassportRepository objects by combining a profile REST API and a passport REST API,
 * each taken from its own Provider. get() reads both Providers afresh on every call and hands the
 * results to newInstance. create and newInstance let callers wire the repository either with
 * Providers or with objects they already hold.
 */
package ru.ixberix.migrant.feature.passport.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.profile.EsiaProfileRestApi;
import ru.ixberix.migrant.feature.passport.network.EsiaPassportRestApi;

public final class EsiaPassportRepository_Factory implements Factory<EsiaPassportRepository> {
    private final Provider<EsiaProfileRestApi> remoteServiceProvider;

    private final Provider<EsiaPassportRestApi> passportServiceProvider;

    public EsiaPassportRepository_Factory(Provider<EsiaProfileRestApi> remoteServiceProvider,
                                          Provider<EsiaPassportRestApi> passportServiceProvider) {
        this.remoteServiceProvider = remoteServiceProvider;
        this.passportServiceProvider = passportServiceProvider;
    }

    @Override
    public EsiaPassportRepository get() {
        // The profile API goes first and the passport API second; because the two types differ,
        // swapping them fails to compile.
        return newInstance(remoteServiceProvider.get(), passportServiceProvider.get());
    }

    public static EsiaPassportRepository_Factory create(
            Provider<EsiaProfileRestApi> remoteServiceProvider,
            Provider<EsiaPassportRestApi> passportServiceProvider) {
        return new EsiaPassportRepository_Factory(remoteServiceProvider, passportServiceProvider);
    }

    public static EsiaPassportRepository newInstance(EsiaProfileRestApi remoteService,
                                                     EsiaPassportRestApi passportService) {
        return new EsiaPassportRepository(remoteService, passportService);
    }
}
