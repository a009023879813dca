/*
 * Supplies a CryptoHealthCheckContract derived from a ContainerContract. get resolves the
 * container contract from its provider, and the static method passes it to the module's
 * provideCryptoHealthCheckContract and checks the result for null. If the ContainerContract
 * provider fails, the call stops before the module is reached.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.welsatec.contracts.ContainerContract;
import ru.welsatec.contracts.health_check.CryptoHealthCheckContract;

public final class TrustCryptoBaseModule_ProvideCryptoHealthCheckContractFactory implements Factory<CryptoHealthCheckContract> {
  private final TrustCryptoBaseModule module;

  private final Provider<ContainerContract> containerContractProvider;

  public TrustCryptoBaseModule_ProvideCryptoHealthCheckContractFactory(
      TrustCryptoBaseModule module, Provider<ContainerContract> containerContractProvider) {
    this.module = module;
    this.containerContractProvider = containerContractProvider;
  }

  @Override
  public CryptoHealthCheckContract get() {
    return provideCryptoHealthCheckContract(module, containerContractProvider.get());
  }

  public static TrustCryptoBaseModule_ProvideCryptoHealthCheckContractFactory create(
      TrustCryptoBaseModule module, Provider<ContainerContract> containerContractProvider) {
    return new TrustCryptoBaseModule_ProvideCryptoHealthCheckContractFactory(module, containerContractProvider);
  }

  public static CryptoHealthCheckContract provideCryptoHealthCheckContract(
      TrustCryptoBaseModule instance, ContainerContract containerContract) {
    // Throws NullPointerException when the module returns null, so the health-check binding is
    // never injected as null.
    return Preconditions.checkNotNullFromProvides(instance.provideCryptoHealthCheckContract(containerContract));
  }
}
