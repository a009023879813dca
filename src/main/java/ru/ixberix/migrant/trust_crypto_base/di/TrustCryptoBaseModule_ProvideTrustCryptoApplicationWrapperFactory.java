/*
 * Dagger factory that builds a TrustCryptoApplicationWrapper from the Android Application. Each
 * get() resolves the Application from its provider and hands it to the module's
 * provideTrustCryptoApplicationWrapper. The static helper wraps that call in
 * Preconditions.checkNotNullFromProvides, so a null return from the module surfaces as an
 * exception instead of being injected.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.welsatec.container.engine.TrustCryptoApplicationWrapper;

public final class TrustCryptoBaseModule_ProvideTrustCryptoApplicationWrapperFactory implements Factory<TrustCryptoApplicationWrapper> {
  private final TrustCryptoBaseModule module;

  private final Provider<Application> applicationProvider;

  public TrustCryptoBaseModule_ProvideTrustCryptoApplicationWrapperFactory(
      TrustCryptoBaseModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TrustCryptoApplicationWrapper get() {
    return provideTrustCryptoApplicationWrapper(module, applicationProvider.get());
  }

  public static TrustCryptoBaseModule_ProvideTrustCryptoApplicationWrapperFactory create(
      TrustCryptoBaseModule module, Provider<Application> applicationProvider) {
    return new TrustCryptoBaseModule_ProvideTrustCryptoApplicationWrapperFactory(module, applicationProvider);
  }

  /**
   * Can be called without a factory instance; it performs the same module call and null check as
   * get().
   */
  public static TrustCryptoApplicationWrapper provideTrustCryptoApplicationWrapper(
      TrustCryptoBaseModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideTrustCryptoApplicationWrapper(application));
  }
}
