/*
 * Supplies a Gson by calling FeedModule.Companion.provideSimpleGson. The factory has no state, so
 * create returns one shared instance.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedModule_Companion_ProvideSimpleGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    // Each get calls the companion method again, and a null result throws.
    return provideSimpleGson();
  }

  public static FeedModule_Companion_ProvideSimpleGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideSimpleGson() {
    return Preconditions.checkNotNullFromProvides(FeedModule.Companion.provideSimpleGson());
  }

  private static final class InstanceHolder {
    private static final FeedModule_Companion_ProvideSimpleGsonFactory INSTANCE = new FeedModule_Companion_ProvideSimpleGsonFactory();
  }
}
