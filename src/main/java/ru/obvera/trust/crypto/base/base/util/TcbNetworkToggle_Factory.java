/*
 * Builds TcbNetworkToggle objects for Dagger. The provider given to create() or the constructor is
 * held unchanged, and each get() asks it for CryptoToggleFlags and constructs a new toggle through
 * newInstance. Callers that already hold flags can call newInstance directly.
 */
package ru.obvera.trust.crypto.base.base.util;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obvera.toggle.scopes.CryptoToggleFlags;

public final class TcbNetworkToggle_Factory implements Factory<TcbNetworkToggle> {
  private final Provider<CryptoToggleFlags> cryptoToggleFlagsProvider;

  public TcbNetworkToggle_Factory(Provider<CryptoToggleFlags> cryptoToggleFlagsProvider) {
    this.cryptoToggleFlagsProvider = cryptoToggleFlagsProvider;
  }

  @Override
  public TcbNetworkToggle get() {
    return newInstance(cryptoToggleFlagsProvider.get());
  }

  public static TcbNetworkToggle_Factory create(
      Provider<CryptoToggleFlags> cryptoToggleFlagsProvider) {
    return new TcbNetworkToggle_Factory(cryptoToggleFlagsProvider);
  }

  public static TcbNetworkToggle newInstance(CryptoToggleFlags cryptoToggleFlags) {
    return new TcbNetworkToggle(cryptoToggleFlags);
  }
}
