/*
 * Provides the Gson built by AuthFeatureModule.Companion.provideGson. That method takes no inputs,
 * so the factory holds no state and one shared instance serves all callers.
 */
package ru.ixberix.migrant.feature.auth.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthFeatureModule_Companion_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static AuthFeatureModule_Companion_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNullFromProvides(AuthFeatureModule.Companion.provideGson());
  }

  /**
   * The holder class is loaded on the first create() call, which gives lazy, thread-safe creation
   * of the single factory.
   */
  private static final class InstanceHolder {
    private static final AuthFeatureModule_Companion_ProvideGsonFactory INSTANCE = new AuthFeatureModule_Companion_ProvideGsonFactory();
  }
}
