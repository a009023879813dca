/*
 * Builds the EsiaAuthRestApi binding from a GostRestApiProxy and DevPrefs by passing both to
 * AuthFeatureModule.Companion.provideEsiaRestApi. get() resolves the two providers each time and
 * returns whatever the module builds, after a null check.
 */
package ru.ixberix.migrant.feature.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.DevPrefs;
import ru.ixberix.migrant.feature.auth.network.api.EsiaAuthRestApi;
import ru.ixberix.migrant.trust_crypto_base.network.GostRestApiProxy;

public final class AuthFeatureModule_Companion_ProvideEsiaRestApiFactory implements Factory<EsiaAuthRestApi> {
  private final Provider<GostRestApiProxy> esiaProxtProvider;

  private final Provider<DevPrefs> devPrefsProvider;

  public AuthFeatureModule_Companion_ProvideEsiaRestApiFactory(
      Provider<GostRestApiProxy> esiaProxtProvider, Provider<DevPrefs> devPrefsProvider) {
    this.esiaProxtProvider = esiaProxtProvider;
    this.devPrefsProvider = devPrefsProvider;
  }

  @Override
  public EsiaAuthRestApi get() {
    // The proxy is resolved before DevPrefs, and both are fetched again on every get(). A new api
    // object is built per call unless a scope wraps this factory.
    return provideEsiaRestApi(esiaProxtProvider.get(), devPrefsProvider.get());
  }

  public static AuthFeatureModule_Companion_ProvideEsiaRestApiFactory create(
      Provider<GostRestApiProxy> esiaProxtProvider, Provider<DevPrefs> devPrefsProvider) {
    return new AuthFeatureModule_Companion_ProvideEsiaRestApiFactory(esiaProxtProvider, devPrefsProvider);
  }

  public static EsiaAuthRestApi provideEsiaRestApi(GostRestApiProxy esiaProxt,
      DevPrefs devPrefs) {
    // Throws NullPointerException when the module returns null, instead of passing null on to the
    // injection site.
    return Preconditions.checkNotNullFromProvides(AuthFeatureModule.Companion.provideEsiaRestApi(esiaProxt, devPrefs));
  }
}
