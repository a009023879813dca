/*
 * Supplies an AuthController by handing the EsiaAuthServiceContract from its provider to the
 * module's provideAuthController method. The module instance is fixed at construction, while the
 * contract is looked up again on each get.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.welsatec.contracts.esia_auth.AuthController;
import ru.welsatec.contracts.esia_auth.EsiaAuthServiceContract;

public final class TrustCryptoBaseModule_ProvideAuthControllerFactory implements Factory<AuthController> {
  private final TrustCryptoBaseModule module;

  private final Provider<EsiaAuthServiceContract> esiaAuthServiceContractProvider;

  public TrustCryptoBaseModule_ProvideAuthControllerFactory(TrustCryptoBaseModule module,
      Provider<EsiaAuthServiceContract> esiaAuthServiceContractProvider) {
    this.module = module;
    this.esiaAuthServiceContractProvider = esiaAuthServiceContractProvider;
  }

  @Override
  public AuthController get() {
    // No result is cached here, so two get calls make two module calls.
    return provideAuthController(module, esiaAuthServiceContractProvider.get());
  }

  public static TrustCryptoBaseModule_ProvideAuthControllerFactory create(
      TrustCryptoBaseModule module,
      Provider<EsiaAuthServiceContract> esiaAuthServiceContractProvider) {
    return new TrustCryptoBaseModule_ProvideAuthControllerFactory(module, esiaAuthServiceContractProvider);
  }

  public static AuthController provideAuthController(TrustCryptoBaseModule instance,
      EsiaAuthServiceContract esiaAuthServiceContract) {
    // A null from the module method becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthController(esiaAuthServiceContract));
  }
}
