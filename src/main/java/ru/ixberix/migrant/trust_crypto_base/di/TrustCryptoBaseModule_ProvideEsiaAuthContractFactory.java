/*
 * Supplies an EsiaAuthServiceContract by passing the ContainerContract from its provider to
 * TrustCryptoBaseModule.provideEsiaAuthContract. Each get call resolves the container again and
 * fails fast if the module returns null.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.welsatec.contracts.ContainerContract;
import ru.welsatec.contracts.esia_auth.EsiaAuthServiceContract;

public final class TrustCryptoBaseModule_ProvideEsiaAuthContractFactory implements Factory<EsiaAuthServiceContract> {
  private final TrustCryptoBaseModule module;

  private final Provider<ContainerContract> containerContractProvider;

  public TrustCryptoBaseModule_ProvideEsiaAuthContractFactory(TrustCryptoBaseModule module,
      Provider<ContainerContract> containerContractProvider) {
    this.module = module;
    this.containerContractProvider = containerContractProvider;
  }

  @Override
  public EsiaAuthServiceContract get() {
    // No result is stored, so repeated get calls call the module method again each time.
    return provideEsiaAuthContract(module, containerContractProvider.get());
  }

  public static TrustCryptoBaseModule_ProvideEsiaAuthContractFactory create(
      TrustCryptoBaseModule module, Provider<ContainerContract> containerContractProvider) {
    return new TrustCryptoBaseModule_ProvideEsiaAuthContractFactory(module, containerContractProvider);
  }

  public static EsiaAuthServiceContract provideEsiaAuthContract(TrustCryptoBaseModule instance,
      ContainerContract containerContract) {
    // A null contract from the module causes a NullPointerException here rather than reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideEsiaAuthContract(containerContract));
  }
}
