/*
 * Supplies a Context by passing the Context from appProvider through
 * ApplicationModule.Companion.provideActivity and refusing a null result.
 */
package ru.ixberix.migrant.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_Companion_ProvideActivityFactory implements Factory<Context> {
  private final Provider<Context> appProvider;

  public ApplicationModule_Companion_ProvideActivityFactory(Provider<Context> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public Context get() {
    return provideActivity(appProvider.get());
  }

  public static ApplicationModule_Companion_ProvideActivityFactory create(
      Provider<Context> appProvider) {
    return new ApplicationModule_Companion_ProvideActivityFactory(appProvider);
  }

  /**
   * No module instance is needed because the call goes through the Companion. The throws clause
   * names IllegalStateException, but a null result still fails through the non-null check.
   */
  public static Context provideActivity(Context app) throws IllegalStateException {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.Companion.provideActivity(app));
  }
}
