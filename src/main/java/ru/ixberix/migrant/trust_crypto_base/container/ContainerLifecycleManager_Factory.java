/*
 * Builds ContainerLifecycleManager instances by calling its constructor directly with a container
 * contract, an analytics manager, developer prefs and a health-check use case. The four providers
 * are captured once, through create or the constructor. get then resolves them and hands the
 * values to newInstance. newInstance can also be called on its own when the caller already holds
 * all four objects.
 */
package ru.ixberix.migrant.trust_crypto_base.container;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.welsatec.contracts.ContainerContract;
import ru.ixberix.migrant.data.prefs.DevPrefs;
import ru.obvera.analytics.AnalyticsManager;
import ru.obvera.trust.crypto.base.screens.domain.SendTcbEventHealthCheckUseCase;

public final class ContainerLifecycleManager_Factory implements Factory<ContainerLifecycleManager> {
  /**
   * Providers are held rather than values, so each dependency is resolved on each get instead of
   * when this factory is built.
   */
  private final Provider<ContainerContract> containerContractProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<DevPrefs> devPrefsProvider;

  private final Provider<SendTcbEventHealthCheckUseCase> sendTcbEventHealthCheckUseCaseProvider;

  public ContainerLifecycleManager_Factory(
      Provider<ContainerContract> containerContractProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DevPrefs> devPrefsProvider,
      Provider<SendTcbEventHealthCheckUseCase> sendTcbEventHealthCheckUseCaseProvider) {
    this.containerContractProvider = containerContractProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.devPrefsProvider = devPrefsProvider;
    this.sendTcbEventHealthCheckUseCaseProvider = sendTcbEventHealthCheckUseCaseProvider;
  }

  @Override
  public ContainerLifecycleManager get() {
    // Each call asks all four providers again in constructor order, so no manager is cached here;
    // a provider that throws stops construction before the manager exists.
    return newInstance(containerContractProvider.get(), analyticsManagerProvider.get(), devPrefsProvider.get(), sendTcbEventHealthCheckUseCaseProvider.get());
  }

  public static ContainerLifecycleManager_Factory create(
      Provider<ContainerContract> containerContractProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DevPrefs> devPrefsProvider,
      Provider<SendTcbEventHealthCheckUseCase> sendTcbEventHealthCheckUseCaseProvider) {
    return new ContainerLifecycleManager_Factory(containerContractProvider, analyticsManagerProvider, devPrefsProvider, sendTcbEventHealthCheckUseCaseProvider);
  }

  /**
   * Passes its arguments straight to the constructor in the same order and adds no null check. The
   * module-based factories differ here, because they wrap their result in
   * checkNotNullFromProvides.
   */
  public static ContainerLifecycleManager newInstance(ContainerContract containerContract,
      AnalyticsManager analyticsManager, DevPrefs devPrefs,
      SendTcbEventHealthCheckUseCase sendTcbEventHealthCheckUseCase) {
    return new ContainerLifecycleManager(containerContract, analyticsManager, devPrefs, sendTcbEventHealthCheckUseCase);
  }
}
