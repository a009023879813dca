/*
 * Dagger wiring for the passport feature: it binds PassportNavigationImpl as the
 * PassportNavigation implementation, supplies a title-only top app bar delegate under its own
 * qualifier, and creates the passport REST interface from the ESIA-qualified Retrofit instance.
 * Because the qualifier is declared inside this module, an injection site must ask for
 * TopAppBarDelegate with PassportModule.OnlyTitleAppBar to receive this delegate.
 */
package ru.ixberix.migrant.feature.passport.di

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Qualifier
import javax.inject.Singleton

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

import retrofit2.Retrofit

import ru.ixberix.migrant.core.common.topAppBar.OnlyTitleAppBarDelegateImpl
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.core.network.di.EsiaRetrofit
import ru.ixberix.migrant.feature.passport.navigation.PassportNavigationImpl
import ru.ixberix.migrant.feature.passport.network.EsiaPassportRestApi
import ru.ixberix.migrant.feature.passportdata.navigation.PassportNavigation

@Module
abstract class PassportModule {

    @Binds
    abstract fun bindPassportNavigation(impl: PassportNavigationImpl): PassportNavigation

    companion object {

        /**
         * This method has no scope, so Dagger builds a new delegate for each injection; the false
         * flag is passed positionally to OnlyTitleAppBarDelegateImpl.
         */
        @OnlyTitleAppBar
        @Provides
        fun provideAppBarDelegate(
            langRepo: LanguageRepository,
            router: TopAppBarRouter,
        ): TopAppBarDelegate {
            return OnlyTitleAppBarDelegateImpl(
                langRepo,
                router,
                false
            )
        }

        /**
         * The Singleton scope makes Retrofit build the interface proxy once, and every consumer
         * then shares that instance.
         */
        @Singleton
        @Provides
        fun provideEsiaPassportDataRestApi(@EsiaRetrofit retrofit: Retrofit): EsiaPassportRestApi {
            return retrofit.create(EsiaPassportRestApi::class.java)
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    @Qualifier
    annotation class OnlyTitleAppBar
}
