package ru.obvera.region.di

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Reusable

import gms.java.ru.obvera.region.services.FusedLocationImpl

import retrofit2.Retrofit

import ru.ixberix.migrant.core.network.di.EpguRetrofit
import ru.obvera.region.network.RegionApiService
import ru.obvera.region.network.RegionRepository
import ru.obvera.region.network.RegionRepositoryImpl
import ru.obvera.region.services.FusedLocation

@Module
abstract class RegionModule {

    /**
     * Callers asking for RegionRepository receive RegionRepositoryImpl.
     */
    @Binds
    abstract fun bindRepo(regionRepositoryImpl: RegionRepositoryImpl): RegionRepository

    companion object {

        @Provides
        @Reusable
        fun provideFusedLocation(): FusedLocation {
            return FusedLocationImpl()
        }

        @Provides
        @Reusable
        fun provideRegionApiService(
            @EpguRetrofit retrofit: Retrofit
        ): RegionApiService = retrofit.create(RegionApiService::class.java)
    }
}
