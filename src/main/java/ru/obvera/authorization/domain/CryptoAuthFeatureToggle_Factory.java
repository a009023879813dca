/*
 * Builds a CryptoAuthFeatureToggle by calling its constructor with a CryptoToggleFlags and a
 * TcbInitStatusProvider from providers. get resolves both each time it is called, and newInstance
 * lets callers pass values they already hold.
 */
package ru.obvera.authorization.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.trust_crypto_base.container.TcbInitStatusProvider;
import ru.obvera.toggle.scopes.CryptoToggleFlags;

public final class CryptoAuthFeatureToggle_Factory implements Factory<CryptoAuthFeatureToggle> {
  /**
   * The field is named for a scope but holds a provider of CryptoToggleFlags.
   */
  private final Provider<CryptoToggleFlags> cryptoToggleScopeProvider;

  private final Provider<TcbInitStatusProvider> tcbInitStatusProvider;

  public CryptoAuthFeatureToggle_Factory(
      Provider<CryptoToggleFlags> cryptoToggleScopeProvider,
      Provider<TcbInitStatusProvider> tcbInitStatusProvider) {
    this.cryptoToggleScopeProvider = cryptoToggleScopeProvider;
    this.tcbInitStatusProvider = tcbInitStatusProvider;
  }

  @Override
  public CryptoAuthFeatureToggle get() {
    // The flags provider is queried first, then the init-status provider.
    return newInstance(cryptoToggleScopeProvider.get(), tcbInitStatusProvider.get());
  }

  public static CryptoAuthFeatureToggle_Factory create(
      Provider<CryptoToggleFlags> cryptoToggleScopeProvider,
      Provider<TcbInitStatusProvider> tcbInitStatusProvider) {
    return new CryptoAuthFeatureToggle_Factory(cryptoToggleScopeProvider, tcbInitStatusProvider);
  }

  public static CryptoAuthFeatureToggle newInstance(CryptoToggleFlags cryptoToggleScope,
      TcbInitStatusProvider tcbInitStatusProvider) {
    // Values go straight to the constructor with no null check.
    return new CryptoAuthFeatureToggle(cryptoToggleScope, tcbInitStatusProvider);
  }
}
