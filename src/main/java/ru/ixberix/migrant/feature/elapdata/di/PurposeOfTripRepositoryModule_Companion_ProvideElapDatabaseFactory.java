/*
 * Dagger factory that builds the ElapDatabase from an application Context by delegating to
 * PurposeOfTripRepositoryModule.Companion.
 */
package ru.ixberix.migrant.feature.elapdata.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase;

public final class PurposeOfTripRepositoryModule_Companion_ProvideElapDatabaseFactory implements Factory<ElapDatabase> {
  private final Provider<Context> appContextProvider;

  public PurposeOfTripRepositoryModule_Companion_ProvideElapDatabaseFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  /**
   * Holds no database instance, so every call resolves the Context and invokes the module method
   * again.
   */
  @Override
  public ElapDatabase get() {
    return provideElapDatabase(appContextProvider.get());
  }

  public static PurposeOfTripRepositoryModule_Companion_ProvideElapDatabaseFactory create(
      Provider<Context> appContextProvider) {
    return new PurposeOfTripRepositoryModule_Companion_ProvideElapDatabaseFactory(appContextProvider);
  }

  public static ElapDatabase provideElapDatabase(Context appContext) {
    // Used by get() and by direct callers; a null result from the module method fails here with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(PurposeOfTripRepositoryModule.Companion.provideElapDatabase(appContext));
  }
}
