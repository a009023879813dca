/*
 * Supplies a ContainerLifecycleProvider by calling the module's no-argument
 * provideContainerLifecycleProvider. Each get makes a fresh module call, and this factory keeps
 * nothing but the module.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.ixberix.migrant.trust_crypto_base.container.ContainerLifecycleProvider;

public final class TrustCryptoBaseModule_ProvideContainerLifecycleProviderFactory implements Factory<ContainerLifecycleProvider> {
  private final TrustCryptoBaseModule module;

  public TrustCryptoBaseModule_ProvideContainerLifecycleProviderFactory(
      TrustCryptoBaseModule module) {
    this.module = module;
  }

  @Override
  public ContainerLifecycleProvider get() {
    return provideContainerLifecycleProvider(module);
  }

  public static TrustCryptoBaseModule_ProvideContainerLifecycleProviderFactory create(
      TrustCryptoBaseModule module) {
    return new TrustCryptoBaseModule_ProvideContainerLifecycleProviderFactory(module);
  }

  public static ContainerLifecycleProvider provideContainerLifecycleProvider(
      TrustCryptoBaseModule instance) {
    // A null from the module becomes a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideContainerLifecycleProvider());
  }
}
