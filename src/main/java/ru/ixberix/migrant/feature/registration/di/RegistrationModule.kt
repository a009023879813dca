/*
 * Dagger wiring for the registration feature. It maps the repository interface onto its
 * implementation, creates the REST API from the Retrofit instance marked EpguNonAuthRetrofit, and
 * builds the interactor by hand from its use cases, local data repository and analytics manager.
 */
package ru.ixberix.migrant.feature.registration.di

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Reusable
import retrofit2.Retrofit
import ru.ixberix.migrant.core.network.di.EpguNonAuthRetrofit
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalCitizenshipUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalCountryIssuedUseCase
import ru.ixberix.migrant.feature.registration.domain.LocalRegistrationDataRepository
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractor
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractorImpl
import ru.ixberix.migrant.feature.registration.network.RegistrationRestApi
import ru.ixberix.migrant.feature.registration.repository.RegistrationRepository
import ru.ixberix.migrant.feature.registration.repository.RegistrationRepositoryImpl
import ru.ixberix.migrant.feature.registration.usecase.UserRegistrationUseCase
import ru.obvera.analytics.AnalyticsManager

@Module
internal abstract class RegistrationModule {

    /**
     * Any request for RegistrationRepository is answered with RegistrationRepositoryImpl, so the
     * implementation must itself be obtainable from the graph.
     */
    @Binds
    abstract fun provideRepository(impl: RegistrationRepositoryImpl): RegistrationRepository

    @Module
    companion object {

        @Provides
        @Reusable
        fun provideRegistrationRestApi(@EpguNonAuthRetrofit retrofit: Retrofit): RegistrationRestApi {
            // Retrofit builds the implementation from the annotated methods of
            // RegistrationRestApi, using the base URL and client of the qualified instance.
            return retrofit.create(RegistrationRestApi::class.java)
        }

        /**
         * This method has no scope, so each injection gets a new RegistrationInteractorImpl.
         */
        @Provides
        fun provideRegistrationInteractor(
            registrationUseCase: UserRegistrationUseCase,
            loadLocalCitizenshipUseCase: LoadLocalCitizenshipUseCase,
            loadLocalCountryIssuedUseCase: LoadLocalCountryIssuedUseCase,
            repository: LocalRegistrationDataRepository,
            analyticsManager: AnalyticsManager
        ): RegistrationInteractor {
            // Named arguments keep the mapping explicit, for example repository is passed as
            // localRepository.
            return RegistrationInteractorImpl(
                registrationUseCase = registrationUseCase,
                loadLocalCitizenshipUseCase = loadLocalCitizenshipUseCase,
                loadLocalCountryIssuedUseCase = loadLocalCountryIssuedUseCase,
                localRepository = repository,
                analyticsManager = analyticsManager
            )
        }
    }
}
