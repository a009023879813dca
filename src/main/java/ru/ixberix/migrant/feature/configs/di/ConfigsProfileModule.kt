/*
 * Dagger module that exposes GustApiService by letting the Retrofit instance qualified with
 * @GustRetrofitClient generate its implementation.
 */
package ru.ixberix.migrant.feature.configs.di

import dagger.Module
import dagger.Provides
import dagger.Reusable
import retrofit2.Retrofit
import ru.ixberix.migrant.core.network.di.GustRetrofitClient
import ru.ixberix.migrant.feature.configs.network.GustApiService

@Module
abstract class ConfigsProfileModule {

    companion object {
        @Reusable
        @Provides
        fun provideConfigsRestApi(@GustRetrofitClient retrofit: Retrofit): GustApiService {
            return retrofit.create(GustApiService::class.java)
        }
    }
}
