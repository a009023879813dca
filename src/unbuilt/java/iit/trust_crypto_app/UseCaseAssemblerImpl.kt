package iit.trust_crypto_app

import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.about.About
import idpoint.domain_usecase.authentication_points.AuthenticationPoints
import idpoint.domain_usecase.authorization.Authorization
import idpoint.impl_collaboration.about.assembleAboutUseCase
import idpoint.impl_collaboration.authentication_points.assembleAuthenticationPointsUseCase
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import iit.trust_crypto_app.interactor_ctor.makeAccountGuidesFetching
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationPointsFetching
import iit.trust_crypto_app.interactor_ctor.makeInfrastructureRepository
import iit.trust_crypto_app.interactor_ctor.makePersistenceRepository

// Value wrapper around the infrastructure managers that builds the use cases.
@JvmInline
value class UseCaseAssemblerImpl private constructor (
    private val managers: InfrastructureManagers
): UseCaseAssembler {

    override fun assembleAbout(): About = assembleAbout_impl(managers)

    override fun assembleAuthenticationPoints(): AuthenticationPoints =
        assembleAuthenticationPoints_impl(managers)

    /**
     * Both arguments are forwarded unchanged together with the wrapped managers.
     */
    override fun assembleAuthorization(
        afterInitialization: Boolean,
        completion: () -> Unit
    ): Authorization = assembleAuthorization_impl(managers, afterInitialization, completion)

    /**
     * These take the managers as a parameter, so the use cases can be built without a
     * UseCaseAssemblerImpl instance.
     */
    companion object {

        // The factories are passed as lambdas, so no fetching or repository object is made while
        // assembling; each call of a lambda runs its make function again.
        fun assembleAbout_impl(managers: InfrastructureManagers): About =
            assembleAboutUseCase(
                { managers.makeAccountGuidesFetching() },
                { managers.makePersistenceRepository() }
            )

        fun assembleAuthenticationPoints_impl(managers: InfrastructureManagers): AuthenticationPoints =
            assembleAuthenticationPointsUseCase(
                { managers.makeAuthenticationPointsFetching() },
                { managers.makeInfrastructureRepository() }
            )
    }
}
