/*
 * Supplies the push REST API, generated from the EsiaRetrofit-qualified Retrofit instance.
 */
package ru.ixberix.migrant.core.push.dagger

import dagger.Module
import dagger.Provides

import retrofit2.Retrofit

import ru.ixberix.migrant.core.network.di.EsiaRetrofit
import ru.ixberix.migrant.core.push.network.EsiaPushRestApi

@Module
abstract class PushCoreModule {
    companion object {
        /**
         * Retrofit builds the implementation from the interface's annotations, using that
         * instance's base URL and converters.
         */
        @Provides
        fun provideEsiaPushRestApi(@EsiaRetrofit retrofit: Retrofit): EsiaPushRestApi =
            retrofit.create(EsiaPushRestApi::class.java)
    }
}
