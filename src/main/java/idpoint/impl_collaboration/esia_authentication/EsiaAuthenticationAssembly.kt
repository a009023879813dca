/*
 * Offers two ways to build the ESIA outer authentication use case. Each forwards to the matching
 * EsiaAuthenticationCollaboration constructor, and constructing that object immediately starts
 * fetching an ESIA session.
 */
package idpoint.impl_collaboration.esia_authentication

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain_interactor.authentication_esia.AuthenticationESIASessionFetching
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.outer_authentication.OuterAuthentication

fun assembleEsiaAuthenticationUseCase(
	authenticationPurpose: IDPointAuthenticationPurpose,
	authenticationESIASessionFetchingCtor: (authenticationPurpose: IDPointAuthenticationPurpose) -> AuthenticationESIASessionFetching,
	infrastructureRepositoryCtor: () -> InfrastructureRepository
): OuterAuthentication =
EsiaAuthenticationCollaboration(
	authenticationPurpose,
	authenticationESIASessionFetchingCtor,
	infrastructureRepositoryCtor
)

/**
 * Works like the overload above but is keyed by a workflow handle instead of an authentication
 * purpose; the handle is passed unchanged to the session fetching factory.
 */
fun assembleEsiaAuthenticationUseCase(
	workflowHandle: Int,
	authenticationESIASessionFetchingCtor: (workflowHandle: Int) -> AuthenticationESIASessionFetching,
	infrastructureRepositoryCtor: () -> InfrastructureRepository
): OuterAuthentication =
EsiaAuthenticationCollaboration(
	workflowHandle,
	authenticationESIASessionFetchingCtor,
	infrastructureRepositoryCtor
)
