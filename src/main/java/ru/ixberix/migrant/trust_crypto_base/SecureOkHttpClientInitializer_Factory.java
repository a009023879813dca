/*
 * Creates SecureOkHttpClientInitializer objects for dependency injection. Each one is built around
 * the SecureSocketServiceContract that the stored provider returns when get is called.
 */
package ru.ixberix.migrant.trust_crypto_base;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.welsatec.contracts.secure_socket.SecureSocketServiceContract;

public final class SecureOkHttpClientInitializer_Factory implements Factory<SecureOkHttpClientInitializer> {
  private final Provider<SecureSocketServiceContract> engineProvider;

  public SecureOkHttpClientInitializer_Factory(
      Provider<SecureSocketServiceContract> engineProvider) {
    this.engineProvider = engineProvider;
  }

  @Override
  public SecureOkHttpClientInitializer get() {
    // Each call makes a new initializer and fetches the engine again from the provider, so any
    // reuse of the engine depends on how that provider is bound.
    return newInstance(engineProvider.get());
  }

  public static SecureOkHttpClientInitializer_Factory create(
      Provider<SecureSocketServiceContract> engineProvider) {
    return new SecureOkHttpClientInitializer_Factory(engineProvider);
  }

  public static SecureOkHttpClientInitializer newInstance(SecureSocketServiceContract engine) {
    return new SecureOkHttpClientInitializer(engine);
  }
}
