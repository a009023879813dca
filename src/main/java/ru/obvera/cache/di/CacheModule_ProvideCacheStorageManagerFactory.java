/*
 * Supplies a CacheStorageManager by passing an Application from its provider to the module's
 * provideCacheStorageManager method. The static helper checks that the module's result is not
 * null.
 */
package ru.obvera.cache.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obvera.cache.CacheStorageManager;

public final class CacheModule_ProvideCacheStorageManagerFactory implements Factory<CacheStorageManager> {
  private final CacheModule module;

  private final Provider<Application> applicationProvider;

  public CacheModule_ProvideCacheStorageManagerFactory(CacheModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CacheStorageManager get() {
    // A new Application lookup is made for each get call.
    return provideCacheStorageManager(module, applicationProvider.get());
  }

  public static CacheModule_ProvideCacheStorageManagerFactory create(CacheModule module,
      Provider<Application> applicationProvider) {
    return new CacheModule_ProvideCacheStorageManagerFactory(module, applicationProvider);
  }

  /**
   * The parameter is typed Application but named context, and it is passed to the module
   * unchanged.
   */
  public static CacheStorageManager provideCacheStorageManager(CacheModule instance,
      Application context) {
    return Preconditions.checkNotNullFromProvides(instance.provideCacheStorageManager(context));
  }
}
