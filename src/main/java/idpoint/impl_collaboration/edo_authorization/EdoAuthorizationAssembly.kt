/*
 * Builds the EDO authorization use case by passing every factory lambda and the completion
 * callback unchanged to EdoAuthorizationCollaboration, which is returned behind the
 * EdoAuthorization interface.
 */
package idpoint.impl_collaboration.edo_authorization

import idpoint.domain_interactor.account_management.AccountInfoFetching
import idpoint.domain_interactor.edo_account.EdoAccountAuthorization
import idpoint.domain_interactor.edo_account.EdoAccountInfoFetching
import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_usecase.edo_authorization.EdoAuthorization

/**
 * Takes factories rather than instances, so nothing is built here. Each factory is invoked exactly
 * once when the returned collaboration's constructor creates its process, and that constructor
 * also starts the consumer info request at once.
 */
fun assembleEdoAuthorizationUseCase(
    accountInfoFetchingCtor: () -> AccountInfoFetching,
    edoAccountAuthorizationCtor: () -> EdoAccountAuthorization,
    edoAccountInfoFetchingCtor: () -> EdoAccountInfoFetching,
    edoAuthorizationRepositoryCtor: () -> EdoAuthorizationRepository,
    edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
    edoIdentificationRepositoryCtor: () -> EdoIdentificationRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    completion: () -> Unit,
): EdoAuthorization {
    // The flow has already begun when this returns. A stepObserver attached afterwards still gets
    // the current step replayed, and close releases the interactors.
    return EdoAuthorizationCollaboration(
        accountInfoFetchingCtor = accountInfoFetchingCtor,
        edoAccountAuthorizationCtor = edoAccountAuthorizationCtor,
        edoAccountInfoFetchingCtor = edoAccountInfoFetchingCtor,
        edoAuthorizationRepositoryCtor = edoAuthorizationRepositoryCtor,
        edoCredentialRepositoryCtor = edoCredentialRepositoryCtor,
        edoIdentificationRepositoryCtor = edoIdentificationRepositoryCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        lifecycleRepositoryCtor = lifecycleRepositoryCtor,
        completion = completion
    )
}
