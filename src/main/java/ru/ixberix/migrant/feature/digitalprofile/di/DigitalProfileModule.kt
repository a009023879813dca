/*
 * Dagger wiring for the digital profile feature. It binds DigitalProfileStatesContractImpl as the
 * DigitalProfileStates implementation, builds DigitalProfileRestApi from the @EpguRetrofit
 * Retrofit, and supplies a ViewPagerContract.
 */
package ru.ixberix.migrant.feature.digitalprofile.di

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Reusable
import javax.inject.Singleton
import retrofit2.Retrofit
import ru.ixberix.migrant.core.network.di.EpguRetrofit
import ru.ixberix.migrant.feature.digitalprofile.network.DigitalProfileRestApi
import ru.ixberix.migrant.feature.digitalprofile.ui.DigitalProfileStates
import ru.ixberix.migrant.feature.digitalprofile.ui.DigitalProfileStatesContractImpl
import ru.ixberix.migrant.feature.digitalprofile.ui.ViewPagerContract
import ru.ixberix.migrant.feature.digitalprofile.ui.ViewPagerContractImpl

@Module
abstract class DigitalProfileModule {

    @Binds
    @Singleton
    abstract fun provideDigitalProfileStates(
        digitalProfileState: DigitalProfileStatesContractImpl
    ): DigitalProfileStates

    companion object {
        @Reusable
        @Provides
        fun provideDigitalProfileRestApi(@EpguRetrofit retrofit: Retrofit): DigitalProfileRestApi {
            return retrofit.create(DigitalProfileRestApi::class.java)
        }

        /**
         * Unscoped, so each injection point receives a fresh ViewPagerContractImpl.
         */
        @Provides
        fun provideViewPagerContract(): ViewPagerContract {
            return ViewPagerContractImpl()
        }
    }
}
