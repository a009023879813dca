/*
 * Builds the profile feature's Dagger bindings: the qualified app bar delegate, two Retrofit API
 * services, the account wizard repository that combines them, and a named five-minute code refresh
 * timeout. The two services are built from differently qualified Retrofit instances and are scoped
 * as singletons. The delegate and the repository have no scope, so each injection gets a new
 * instance that wraps the shared services.
 */
package ru.ixberix.migrant.feature.profile.di

import dagger.Module
import dagger.Provides
import java.time.Duration
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.create
import ru.ixberix.migrant.core.common.topAppBar.OnlyTitleAppBarDelegateImpl
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.core.network.di.EpguRetrofit
import ru.ixberix.migrant.core.network.di.EsiaRetrofit
import ru.ixberix.migrant.feature.profile.network.api.EpguAccountWizardApiService
import ru.ixberix.migrant.feature.profile.network.api.EsiaAccountWizardApiService
import ru.ixberix.migrant.feature.profile.network.repository.AccountWizardRepository
import ru.ixberix.migrant.feature.profile.network.repository.AccountWizardRepositoryImpl

@Module
abstract class ProfileModule {

    companion object {
        @Provides
        @ProfileAppBar
        fun provideAppBarDelegate(langInteractor: LanguageRepository, router: TopAppBarRouter): TopAppBarDelegate {
            // The trailing false is a flag whose meaning is defined by
            // OnlyTitleAppBarDelegateImpl.
            return OnlyTitleAppBarDelegateImpl(langInteractor, router, false)
        }

        @Provides
        @Singleton
        fun provideEsiaAccountWizardApiService(@EsiaRetrofit retrofit: Retrofit): EsiaAccountWizardApiService =
            retrofit.create()

        @Provides
        @Singleton
        fun provideEpguAccountWizardApiService(@EpguRetrofit retrofit: Retrofit): EpguAccountWizardApiService =
            retrofit.create()

        @Provides
        fun provideAccountWizardRepository(
            esia: EsiaAccountWizardApiService,
            epgu: EpguAccountWizardApiService
        ): AccountWizardRepository = AccountWizardRepositoryImpl(epgu, esia)

        @Provides
        @Named("defaultCodeRefreshTimeout")
        fun provideDefaultCodeRefreshTimeout(): Duration = Duration.ofMinutes(5)
    }
}
