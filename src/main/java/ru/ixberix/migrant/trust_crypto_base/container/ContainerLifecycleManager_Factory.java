package ru.ixberix.migrant.trust_crypto_base.container;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.welsatec.contracts.ContainerContract;
import ru.ixberix.migrant.data.prefs.DevPrefs;
import ru.obvera.analytics.AnalyticsManager;

public final class ContainerLifecycleManager_Factory implements Factory<ContainerLifecycleManager> {
  private final Provider<ContainerContract> containerContractProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<DevPrefs> devPrefsProvider;

  public ContainerLifecycleManager_Factory(
      Provider<ContainerContract> containerContractProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DevPrefs> devPrefsProvider) {
    this.containerContractProvider = containerContractProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.devPrefsProvider = devPrefsProvider;
  }

  @Override
  public ContainerLifecycleManager get() {
    // Each call asks all three providers again in constructor order, so no manager is cached here;
    // a provider that throws stops construction before the manager exists.
    return newInstance(containerContractProvider.get(), analyticsManagerProvider.get(), devPrefsProvider.get());
  }

  public static ContainerLifecycleManager_Factory create(
      Provider<ContainerContract> containerContractProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DevPrefs> devPrefsProvider) {
    return new ContainerLifecycleManager_Factory(containerContractProvider, analyticsManagerProvider, devPrefsProvider);
  }

  /**
   * Builds the manager from dependencies the caller already holds; arguments pass straight to the
   * constructor and are not null-checked here.
   */
  public static ContainerLifecycleManager newInstance(ContainerContract containerContract,
      AnalyticsManager analyticsManager, DevPrefs devPrefs) {
    return new ContainerLifecycleManager(containerContract, analyticsManager, devPrefs);
  }
}
