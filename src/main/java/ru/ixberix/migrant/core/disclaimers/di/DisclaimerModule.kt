/*
 * Dagger module that builds DisclaimerRestApi from the Retrofit instance qualified with
 * DisclaimersEpguRetrofit; being unscoped, it creates a new proxy on each injection.
 */
package ru.ixberix.migrant.core.disclaimers.di

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import ru.ixberix.migrant.core.disclaimers.data.network.DisclaimerRestApi
import ru.ixberix.migrant.core.network.di.DisclaimersEpguRetrofit

@Module
abstract class DisclaimerModule {
    companion object {
        @Provides
        fun provideDisclaimerRestApi(@DisclaimersEpguRetrofit retrofit: Retrofit): DisclaimerRestApi =
            retrofit.create(DisclaimerRestApi::class.java)
    }
}
