/*
 * Dagger factory that constructs a CryptoOkHttpClientInitializer and passes it the
 * SecureSocketServiceContract Provider rather than a resolved engine, so the initializer decides
 * when to obtain one. No null check is applied, since a constructor call never yields null.
 */
package ru.ixberix.migrant.trust_crypto_base.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.welsatec.contracts.secure_socket.SecureSocketServiceContract;

public final class CryptoOkHttpClientInitializer_Factory implements Factory<CryptoOkHttpClientInitializer> {
  private final Provider<SecureSocketServiceContract> engineProvider;

  public CryptoOkHttpClientInitializer_Factory(
      Provider<SecureSocketServiceContract> engineProvider) {
    this.engineProvider = engineProvider;
  }

  @Override
  public CryptoOkHttpClientInitializer get() {
    return newInstance(engineProvider);
  }

  public static CryptoOkHttpClientInitializer_Factory create(
      Provider<SecureSocketServiceContract> engineProvider) {
    return new CryptoOkHttpClientInitializer_Factory(engineProvider);
  }

  public static CryptoOkHttpClientInitializer newInstance(
      Provider<SecureSocketServiceContract> engine) {
    return new CryptoOkHttpClientInitializer(engine);
  }
}
