/*
 * Dagger factory for TcbInitStatusProvider that delegates to the module's
 * provideTcbInitStatusProvider and null-checks the result with
 * Preconditions.checkNotNullFromProvides. Unlike factories that resolve their dependency first, it
 * hands the module the ContainerLifecycleManager Provider itself, so no lifecycle manager is
 * obtained here.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.trust_crypto_base.container.ContainerLifecycleManager;
import ru.ixberix.migrant.trust_crypto_base.container.TcbInitStatusProvider;

public final class TrustCryptoBaseModule_ProvideTcbInitStatusProviderFactory implements Factory<TcbInitStatusProvider> {
  private final TrustCryptoBaseModule module;

  private final Provider<ContainerLifecycleManager> containerLifecycleManagerProvider;

  public TrustCryptoBaseModule_ProvideTcbInitStatusProviderFactory(TrustCryptoBaseModule module,
      Provider<ContainerLifecycleManager> containerLifecycleManagerProvider) {
    this.module = module;
    this.containerLifecycleManagerProvider = containerLifecycleManagerProvider;
  }

  @Override
  public TcbInitStatusProvider get() {
    // The provider is forwarded unresolved, so when, or whether, get() is called on it is up to
    // the module method, which can defer or repeat the lookup.
    return provideTcbInitStatusProvider(module, containerLifecycleManagerProvider);
  }

  public static TrustCryptoBaseModule_ProvideTcbInitStatusProviderFactory create(
      TrustCryptoBaseModule module,
      Provider<ContainerLifecycleManager> containerLifecycleManagerProvider) {
    return new TrustCryptoBaseModule_ProvideTcbInitStatusProviderFactory(module, containerLifecycleManagerProvider);
  }

  /**
   * Can be called without a factory instance; it applies the same module call and null check as
   * get().
   */
  public static TcbInitStatusProvider provideTcbInitStatusProvider(TrustCryptoBaseModule instance,
      Provider<ContainerLifecycleManager> containerLifecycleManagerProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideTcbInitStatusProvider(containerLifecycleManagerProvider));
  }
}
