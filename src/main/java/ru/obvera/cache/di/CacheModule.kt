/*
 * Registers a Dagger module that supplies one application-wide CacheStorageManager, built from the
 * Application by CacheStorageManagerImpl.
 */
package ru.obvera.cache.di

import android.app.Application
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.obvera.cache.CacheStorageManager
import ru.obvera.cache.internal.CacheStorageManagerImpl

@Module
internal class CacheModule {

    @Provides
    @Singleton
    fun provideCacheStorageManager(application: Application): CacheStorageManager =
        CacheStorageManagerImpl(application)
}
