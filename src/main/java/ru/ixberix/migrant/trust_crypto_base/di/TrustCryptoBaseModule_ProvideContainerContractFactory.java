/*
 * Supplies the ContainerContract binding. get collects the Application, NetworkPrefs and
 * TrustCryptoApplicationWrapper from their providers and passes them, with the module instance, to
 * the static provideContainerContract. That method calls the module and checks its result for
 * null. The lifecycle manager factories and the health-check factory take ContainerContract as
 * input, so their container contract can come from this binding.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.welsatec.container.engine.TrustCryptoApplicationWrapper;
import ru.welsatec.contracts.ContainerContract;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;

public final class TrustCryptoBaseModule_ProvideContainerContractFactory implements Factory<ContainerContract> {
  private final TrustCryptoBaseModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  private final Provider<TrustCryptoApplicationWrapper> trustCryptoApplicationWrapperProvider;

  public TrustCryptoBaseModule_ProvideContainerContractFactory(TrustCryptoBaseModule module,
      Provider<Application> applicationProvider, Provider<NetworkPrefs> networkPrefsProvider,
      Provider<TrustCryptoApplicationWrapper> trustCryptoApplicationWrapperProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.networkPrefsProvider = networkPrefsProvider;
    this.trustCryptoApplicationWrapperProvider = trustCryptoApplicationWrapperProvider;
  }

  @Override
  public ContainerContract get() {
    // Providers are resolved left to right in parameter order. If one throws, the later ones are
    // not asked and the module method is not reached.
    return provideContainerContract(module, applicationProvider.get(), networkPrefsProvider.get(), trustCryptoApplicationWrapperProvider.get());
  }

  public static TrustCryptoBaseModule_ProvideContainerContractFactory create(
      TrustCryptoBaseModule module, Provider<Application> applicationProvider,
      Provider<NetworkPrefs> networkPrefsProvider,
      Provider<TrustCryptoApplicationWrapper> trustCryptoApplicationWrapperProvider) {
    return new TrustCryptoBaseModule_ProvideContainerContractFactory(module, applicationProvider, networkPrefsProvider, trustCryptoApplicationWrapperProvider);
  }

  public static ContainerContract provideContainerContract(TrustCryptoBaseModule instance,
      Application application, NetworkPrefs networkPrefs,
      TrustCryptoApplicationWrapper trustCryptoApplicationWrapper) {
    // Throws NullPointerException when the module returns null, so a missing container contract
    // fails at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideContainerContract(application, networkPrefs, trustCryptoApplicationWrapper));
  }
}
