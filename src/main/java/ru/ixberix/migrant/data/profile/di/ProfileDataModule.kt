/*
 * Dagger module for the profile data layer: it binds the repository interface to its
 * implementation and builds the REST API from the Retrofit instance qualified with EsiaRetrofit.
 */
package ru.ixberix.migrant.data.profile.di

import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import ru.ixberix.migrant.core.network.di.EsiaRetrofit
import ru.ixberix.migrant.data.profile.EsiaProfileRepository
import ru.ixberix.migrant.data.profile.EsiaProfileRepositoryImpl
import ru.ixberix.migrant.data.profile.EsiaProfileRestApi

@Module
abstract class ProfileDataModule {

    @Binds
    abstract fun provideEsiaProfileRepository(
        impl: EsiaProfileRepositoryImpl
    ): EsiaProfileRepository

    companion object {

        @Provides
        @Singleton
        fun provideEsiaProfileRestApi(
            @EsiaRetrofit retrofit: Retrofit
        ): EsiaProfileRestApi {
            // Retrofit generates the API implementation from the interface's annotations, and
            // @Singleton keeps one instance per component.
            return retrofit.create(EsiaProfileRestApi::class.java)
        }

    }
}
