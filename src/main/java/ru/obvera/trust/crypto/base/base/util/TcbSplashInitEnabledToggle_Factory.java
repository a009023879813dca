/*
 * Dagger factory for TcbSplashInitEnabledToggle that holds a CryptoToggleFlags provider and
 * resolves it lazily. Nothing is read at creation. Each get() fetches the flags and routes them
 * through newInstance, the same static path open to code that already has a CryptoToggleFlags, and
 * yields a fresh toggle per call.
 */
package ru.obvera.trust.crypto.base.base.util;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obvera.toggle.scopes.CryptoToggleFlags;

public final class TcbSplashInitEnabledToggle_Factory implements Factory<TcbSplashInitEnabledToggle> {
  private final Provider<CryptoToggleFlags> cryptoToggleFlagsProvider;

  public TcbSplashInitEnabledToggle_Factory(
      Provider<CryptoToggleFlags> cryptoToggleFlagsProvider) {
    this.cryptoToggleFlagsProvider = cryptoToggleFlagsProvider;
  }

  @Override
  public TcbSplashInitEnabledToggle get() {
    return newInstance(cryptoToggleFlagsProvider.get());
  }

  public static TcbSplashInitEnabledToggle_Factory create(
      Provider<CryptoToggleFlags> cryptoToggleFlagsProvider) {
    return new TcbSplashInitEnabledToggle_Factory(cryptoToggleFlagsProvider);
  }

  public static TcbSplashInitEnabledToggle newInstance(CryptoToggleFlags cryptoToggleFlags) {
    return new TcbSplashInitEnabledToggle(cryptoToggleFlags);
  }
}
