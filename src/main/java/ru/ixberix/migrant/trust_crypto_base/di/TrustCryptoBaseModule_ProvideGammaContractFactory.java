/*
 * Supplies a GammaContract by handing the ContainerContract from its provider to
 * TrustCryptoBaseModule.provideGammaContract. Each get call asks the container provider again and
 * rejects a null result.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.welsatec.contracts.ContainerContract;
import ru.welsatec.contracts.gamma.GammaContract;

public final class TrustCryptoBaseModule_ProvideGammaContractFactory implements Factory<GammaContract> {
  private final TrustCryptoBaseModule module;

  private final Provider<ContainerContract> containerContractProvider;

  public TrustCryptoBaseModule_ProvideGammaContractFactory(TrustCryptoBaseModule module,
      Provider<ContainerContract> containerContractProvider) {
    this.module = module;
    this.containerContractProvider = containerContractProvider;
  }

  @Override
  public GammaContract get() {
    // No value is cached here, so each call invokes the module method again.
    return provideGammaContract(module, containerContractProvider.get());
  }

  public static TrustCryptoBaseModule_ProvideGammaContractFactory create(
      TrustCryptoBaseModule module, Provider<ContainerContract> containerContractProvider) {
    return new TrustCryptoBaseModule_ProvideGammaContractFactory(module, containerContractProvider);
  }

  public static GammaContract provideGammaContract(TrustCryptoBaseModule instance,
      ContainerContract containerContract) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGammaContract(containerContract));
  }
}
