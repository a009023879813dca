/*
 * Supplies TcbFeatureToggle objects to Dagger from a CryptoToggleFlags provider. The constructor
 * and create() just keep the provider. The flags are fetched on each get(), which then calls
 * newInstance and returns a newly constructed toggle rather than a cached one.
 */
package ru.obvera.trust.crypto.base.base.util;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obvera.toggle.scopes.CryptoToggleFlags;

public final class TcbFeatureToggle_Factory implements Factory<TcbFeatureToggle> {
  private final Provider<CryptoToggleFlags> cryptoToggleFlagsProvider;

  public TcbFeatureToggle_Factory(Provider<CryptoToggleFlags> cryptoToggleFlagsProvider) {
    this.cryptoToggleFlagsProvider = cryptoToggleFlagsProvider;
  }

  @Override
  public TcbFeatureToggle get() {
    return newInstance(cryptoToggleFlagsProvider.get());
  }

  public static TcbFeatureToggle_Factory create(
      Provider<CryptoToggleFlags> cryptoToggleFlagsProvider) {
    return new TcbFeatureToggle_Factory(cryptoToggleFlagsProvider);
  }

  public static TcbFeatureToggle newInstance(CryptoToggleFlags cryptoToggleFlags) {
    return new TcbFeatureToggle(cryptoToggleFlags);
  }
}
