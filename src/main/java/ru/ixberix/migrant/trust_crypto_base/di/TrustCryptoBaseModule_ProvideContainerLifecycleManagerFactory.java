package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.welsatec.contracts.ContainerContract;
import ru.ixberix.migrant.data.prefs.DevPrefs;
import ru.ixberix.migrant.trust_crypto_base.container.ContainerLifecycleManager;
import ru.obvera.analytics.AnalyticsManager;

/**
 * Builds the manager through the module method, unlike ContainerLifecycleManager_Factory, which
 * calls the constructor; both need the same container, analytics and prefs dependencies.
 */
public final class TrustCryptoBaseModule_ProvideContainerLifecycleManagerFactory implements Factory<ContainerLifecycleManager> {
  private final TrustCryptoBaseModule module;

  private final Provider<ContainerContract> containerContractProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<DevPrefs> devPrefsProvider;

  public TrustCryptoBaseModule_ProvideContainerLifecycleManagerFactory(
      TrustCryptoBaseModule module, Provider<ContainerContract> containerContractProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DevPrefs> devPrefsProvider) {
    this.module = module;
    this.containerContractProvider = containerContractProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.devPrefsProvider = devPrefsProvider;
  }

  @Override
  public ContainerLifecycleManager get() {
    // All three providers are asked again on each call, so no manager is cached by this factory.
    return provideContainerLifecycleManager(module, containerContractProvider.get(), analyticsManagerProvider.get(), devPrefsProvider.get());
  }

  public static TrustCryptoBaseModule_ProvideContainerLifecycleManagerFactory create(
      TrustCryptoBaseModule module,
      Provider<ContainerContract> containerContractProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DevPrefs> devPrefsProvider) {
    return new TrustCryptoBaseModule_ProvideContainerLifecycleManagerFactory(module, containerContractProvider, analyticsManagerProvider, devPrefsProvider);
  }

  public static ContainerLifecycleManager provideContainerLifecycleManager(
      TrustCryptoBaseModule instance, ContainerContract containerContract,
      AnalyticsManager analyticsManager, DevPrefs devPrefs) {
    // A null manager from the module throws here rather than reaching injection sites.
    return Preconditions.checkNotNullFromProvides(instance.provideContainerLifecycleManager(containerContract, analyticsManager, devPrefs));
  }
}
