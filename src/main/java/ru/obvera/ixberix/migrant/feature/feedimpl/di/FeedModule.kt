/*
 * Dagger module for the feed feature. Its companion supplies the two filter objects, a default
 * Gson and the Retrofit feed API, while the abstract bindings map feed interfaces to their
 * implementations. The API service is built from the Retrofit instance qualified with
 * @EpguRetrofit. The repository binding is marked reusable, while filters are created fresh on
 * each request.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Reusable

import retrofit2.Retrofit

import ru.ixberix.migrant.core.network.di.EpguRetrofit
import ru.obvera.ixberix.migrant.feature.feeddomain.navigation.FeedExternalNavigation
import ru.obvera.ixberix.migrant.feature.feeddomain.usecases.GetFeedsCountersUseCase
import ru.obvera.ixberix.migrant.feature.feedimpl.filter.FeedFilterArchive
import ru.obvera.ixberix.migrant.feature.feedimpl.filter.FeedFilterMain
import ru.obvera.ixberix.migrant.feature.feedimpl.navigation.FeedNavigationImpl
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedRepository
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedRepositoryImpl
import ru.obvera.ixberix.migrant.feature.feedimpl.usecase.GetFeedsCountersUseCaseImpl

@Module
abstract class FeedModule {

    companion object {
        /**
         * This provider is unscoped, so each injection gets its own FeedFilterMain and no filter
         * state is shared between consumers.
         */
        @Provides
        fun provideFeedFilter() = FeedFilterMain()

        @Provides
        fun provideFeedFilterArchive() = FeedFilterArchive()

        @Provides
        @SimpleGson
        fun provideSimpleGson(): Gson {
            return GsonBuilder()
                .create()
        }

        /**
         * Reusable lets Dagger cache this proxy, but two consumers may still receive different
         * instances.
         */
        @Provides
        @Reusable
        fun provideFeedApiService(@EpguRetrofit retrofit: Retrofit): FeedApiService =
            retrofit.create(FeedApiService::class.java)


    }

    @Binds
    abstract fun bindGetFaqCategoryInfoUseCase(impl: GetFeedsCountersUseCaseImpl): GetFeedsCountersUseCase

    @Binds
    abstract fun bindPassportNavigation(impl: FeedNavigationImpl): FeedExternalNavigation

    @Reusable
    @Binds
    abstract fun bindRepo(feedRepositoryImpl: FeedRepositoryImpl): FeedRepository
}
