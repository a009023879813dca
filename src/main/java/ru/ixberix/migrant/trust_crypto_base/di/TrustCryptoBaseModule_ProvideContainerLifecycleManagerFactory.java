/*
 * Supplies the ContainerLifecycleManager binding from the module. get resolves four providers and
 * passes their values, with the module, to provideContainerLifecycleManager. That method delegates
 * to the module and rejects a null result. The ContainerContract it consumes is the type that
 * TrustCryptoBaseModule_ProvideContainerContractFactory produces, so that factory's output can
 * flow in here.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.welsatec.contracts.ContainerContract;
import ru.ixberix.migrant.data.prefs.DevPrefs;
import ru.ixberix.migrant.trust_crypto_base.container.ContainerLifecycleManager;
import ru.obvera.analytics.AnalyticsManager;
import ru.obvera.trust.crypto.base.screens.domain.SendTcbEventHealthCheckUseCase;

/**
 * Builds the manager through the module method, unlike ContainerLifecycleManager_Factory, which
 * calls the constructor; both need the same container, analytics, prefs and health-check dependencies.
 */
public final class TrustCryptoBaseModule_ProvideContainerLifecycleManagerFactory implements Factory<ContainerLifecycleManager> {
  /**
   * The module object whose provideContainerLifecycleManager does the actual construction. It is
   * fixed for the life of this factory, while the other four dependencies come through providers.
   */
  private final TrustCryptoBaseModule module;

  private final Provider<ContainerContract> containerContractProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<DevPrefs> devPrefsProvider;

  private final Provider<SendTcbEventHealthCheckUseCase> sendTcbEventHealthCheckUseCaseProvider;

  public TrustCryptoBaseModule_ProvideContainerLifecycleManagerFactory(
      TrustCryptoBaseModule module, Provider<ContainerContract> containerContractProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DevPrefs> devPrefsProvider,
      Provider<SendTcbEventHealthCheckUseCase> sendTcbEventHealthCheckUseCaseProvider) {
    this.module = module;
    this.containerContractProvider = containerContractProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.devPrefsProvider = devPrefsProvider;
    this.sendTcbEventHealthCheckUseCaseProvider = sendTcbEventHealthCheckUseCaseProvider;
  }

  @Override
  public ContainerLifecycleManager get() {
    // All four providers are asked again on each call, so no manager is cached by this factory.
    return provideContainerLifecycleManager(module, containerContractProvider.get(), analyticsManagerProvider.get(), devPrefsProvider.get(), sendTcbEventHealthCheckUseCaseProvider.get());
  }

  /**
   * Static entry point that wraps the same five arguments in a new factory. It resolves nothing,
   * so no provider is called until get.
   */
  public static TrustCryptoBaseModule_ProvideContainerLifecycleManagerFactory create(
      TrustCryptoBaseModule module,
      Provider<ContainerContract> containerContractProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DevPrefs> devPrefsProvider,
      Provider<SendTcbEventHealthCheckUseCase> sendTcbEventHealthCheckUseCaseProvider) {
    return new TrustCryptoBaseModule_ProvideContainerLifecycleManagerFactory(module, containerContractProvider, analyticsManagerProvider, devPrefsProvider, sendTcbEventHealthCheckUseCaseProvider);
  }

  /**
   * Usable without a factory when the caller already has the four values. What kind of manager
   * comes back is decided by the module method.
   */
  public static ContainerLifecycleManager provideContainerLifecycleManager(
      TrustCryptoBaseModule instance, ContainerContract containerContract,
      AnalyticsManager analyticsManager, DevPrefs devPrefs,
      SendTcbEventHealthCheckUseCase sendTcbEventHealthCheckUseCase) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // of get never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideContainerLifecycleManager(containerContract, analyticsManager, devPrefs, sendTcbEventHealthCheckUseCase));
  }
}
