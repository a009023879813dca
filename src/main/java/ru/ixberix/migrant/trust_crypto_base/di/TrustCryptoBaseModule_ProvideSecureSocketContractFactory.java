/*
 * Dagger factory that yields a SecureSocketServiceContract. Each get() resolves a
 * ContainerContract from its provider and passes it to the module's provideSecureSocketContract
 * method. The static provideSecureSocketContract helper makes that module call and rejects a null
 * result through Preconditions.checkNotNullFromProvides. Both get() and direct callers of the
 * helper therefore go through the same null check.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.welsatec.contracts.ContainerContract;
import ru.welsatec.contracts.secure_socket.SecureSocketServiceContract;

public final class TrustCryptoBaseModule_ProvideSecureSocketContractFactory implements Factory<SecureSocketServiceContract> {
  private final TrustCryptoBaseModule module;

  private final Provider<ContainerContract> containerContractProvider;

  public TrustCryptoBaseModule_ProvideSecureSocketContractFactory(TrustCryptoBaseModule module,
      Provider<ContainerContract> containerContractProvider) {
    this.module = module;
    this.containerContractProvider = containerContractProvider;
  }

  @Override
  public SecureSocketServiceContract get() {
    // A ContainerContract is pulled from the provider on every call; whether that is a new
    // instance depends on how the provider is scoped.
    return provideSecureSocketContract(module, containerContractProvider.get());
  }

  public static TrustCryptoBaseModule_ProvideSecureSocketContractFactory create(
      TrustCryptoBaseModule module, Provider<ContainerContract> containerContractProvider) {
    return new TrustCryptoBaseModule_ProvideSecureSocketContractFactory(module, containerContractProvider);
  }

  public static SecureSocketServiceContract provideSecureSocketContract(
      TrustCryptoBaseModule instance, ContainerContract containerContract) {
    return Preconditions.checkNotNullFromProvides(instance.provideSecureSocketContract(containerContract));
  }
}
