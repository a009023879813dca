/*
 * Supplies SharedPreferences built by the module's providesSharedPreferences from a Context. The
 * module and the context provider are fixed through create. Each get fetches the context again and
 * delegates to the static method, which throws if the module returns null.
 */
package ru.ixberix.migrant.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidesSharedPreferencesFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return providesSharedPreferences(module, contextProvider.get());
  }

  public static ApplicationModule_ProvidesSharedPreferencesFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesSharedPreferencesFactory(module, contextProvider);
  }

  /**
   * Every path, injected or direct, reaches the module through this method, so the non-null rule
   * holds for all callers.
   */
  public static SharedPreferences providesSharedPreferences(ApplicationModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesSharedPreferences(context));
  }
}
