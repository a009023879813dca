/*
 * Builds a GostTogglesConfig by passing a TcbFeatureToggle, a TcbNetworkToggle and a
 * TcbAuthNetworkToggle to TrustCryptoBaseModule.provideGostTogglesConfig. Each get call resolves
 * all three toggles from their providers, calls the static provide method and rejects a null
 * result. The toggles have distinct types, so they cannot be swapped at compile time.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.trust_crypto_base.network.GostTogglesConfig;
import ru.obvera.trust.crypto.base.base.util.TcbAuthNetworkToggle;
import ru.obvera.trust.crypto.base.base.util.TcbFeatureToggle;
import ru.obvera.trust.crypto.base.base.util.TcbNetworkToggle;

public final class TrustCryptoBaseModule_ProvideGostTogglesConfigFactory implements Factory<GostTogglesConfig> {
  private final TrustCryptoBaseModule module;

  private final Provider<TcbFeatureToggle> tcbFeatureToggleProvider;

  private final Provider<TcbNetworkToggle> tcbNetworkToggleProvider;

  private final Provider<TcbAuthNetworkToggle> tcbAuthNetworkToggleProvider;

  /**
   * Stores the module and the three toggle providers unchanged. Nothing is resolved until get is
   * called.
   */
  public TrustCryptoBaseModule_ProvideGostTogglesConfigFactory(TrustCryptoBaseModule module,
      Provider<TcbFeatureToggle> tcbFeatureToggleProvider,
      Provider<TcbNetworkToggle> tcbNetworkToggleProvider,
      Provider<TcbAuthNetworkToggle> tcbAuthNetworkToggleProvider) {
    this.module = module;
    this.tcbFeatureToggleProvider = tcbFeatureToggleProvider;
    this.tcbNetworkToggleProvider = tcbNetworkToggleProvider;
    this.tcbAuthNetworkToggleProvider = tcbAuthNetworkToggleProvider;
  }

  @Override
  public GostTogglesConfig get() {
    // The toggles are resolved in argument order: feature, then network, then auth network. If any
    // provider throws, the module method is not invoked.
    return provideGostTogglesConfig(module, tcbFeatureToggleProvider.get(), tcbNetworkToggleProvider.get(), tcbAuthNetworkToggleProvider.get());
  }

  /**
   * Only forwards to the constructor with the same four arguments.
   */
  public static TrustCryptoBaseModule_ProvideGostTogglesConfigFactory create(
      TrustCryptoBaseModule module, Provider<TcbFeatureToggle> tcbFeatureToggleProvider,
      Provider<TcbNetworkToggle> tcbNetworkToggleProvider,
      Provider<TcbAuthNetworkToggle> tcbAuthNetworkToggleProvider) {
    return new TrustCryptoBaseModule_ProvideGostTogglesConfigFactory(module, tcbFeatureToggleProvider, tcbNetworkToggleProvider, tcbAuthNetworkToggleProvider);
  }

  public static GostTogglesConfig provideGostTogglesConfig(TrustCryptoBaseModule instance,
      TcbFeatureToggle tcbFeatureToggle, TcbNetworkToggle tcbNetworkToggle,
      TcbAuthNetworkToggle tcbAuthNetworkToggle) {
    // A null config from the module causes checkNotNullFromProvides to throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGostTogglesConfig(tcbFeatureToggle, tcbNetworkToggle, tcbAuthNetworkToggle));
  }
}
