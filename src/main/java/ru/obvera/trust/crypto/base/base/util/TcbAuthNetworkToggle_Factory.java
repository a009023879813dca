/*
 * Dagger factory that produces TcbAuthNetworkToggle objects, each wrapping a CryptoToggleFlags
 * value. get() pulls the flags from the stored provider and passes them to newInstance, so every
 * call builds a new toggle. create() only stores the provider and resolves nothing until get()
 * runs.
 */
package ru.obvera.trust.crypto.base.base.util;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obvera.toggle.scopes.CryptoToggleFlags;

public final class TcbAuthNetworkToggle_Factory implements Factory<TcbAuthNetworkToggle> {
  private final Provider<CryptoToggleFlags> cryptoToggleFlagsProvider;

  public TcbAuthNetworkToggle_Factory(Provider<CryptoToggleFlags> cryptoToggleFlagsProvider) {
    this.cryptoToggleFlagsProvider = cryptoToggleFlagsProvider;
  }

  @Override
  public TcbAuthNetworkToggle get() {
    return newInstance(cryptoToggleFlagsProvider.get());
  }

  public static TcbAuthNetworkToggle_Factory create(
      Provider<CryptoToggleFlags> cryptoToggleFlagsProvider) {
    return new TcbAuthNetworkToggle_Factory(cryptoToggleFlagsProvider);
  }

  public static TcbAuthNetworkToggle newInstance(CryptoToggleFlags cryptoToggleFlags) {
    return new TcbAuthNetworkToggle(cryptoToggleFlags);
  }
}
