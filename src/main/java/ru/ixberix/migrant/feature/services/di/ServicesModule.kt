/*
 * Dagger module for the services feature: it binds the ServicesRepository interface to
 * ServicesRepositoryImpl and creates ServicesApi from the Retrofit instance qualified with
 * EpguRetrofit.
 */
package ru.ixberix.migrant.feature.services.di

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Reusable
import retrofit2.Retrofit
import ru.ixberix.migrant.core.network.di.EpguRetrofit
import ru.ixberix.migrant.feature.services.network.ServicesApi
import ru.ixberix.migrant.feature.services.network.ServicesRepository
import ru.ixberix.migrant.feature.services.network.ServicesRepositoryImpl

@Module
abstract class ServicesModule {

    @Binds
    abstract fun bindServiceRepository(
        serviceRepositoryImpl: ServicesRepositoryImpl
    ): ServicesRepository
   companion object{
        /**
         * Reusable lets Dagger cache and share a created ServicesApi without the strict
         * one-instance rule of a scope.
         */
        @Reusable
         @Provides
         fun provideServiceApi(@EpguRetrofit retrofit: Retrofit): ServicesApi =
            retrofit.create(ServicesApi::class.java)

    }
    
}
