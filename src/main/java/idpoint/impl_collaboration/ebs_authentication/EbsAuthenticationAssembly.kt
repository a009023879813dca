/*
 * Two overloads build an EbsAuthenticationCollaboration and return it as an OuterAuthentication.
 * They differ only in the key passed to each interactor constructor: an
 * IDPointAuthenticationPurpose in one, an integer workflow handle in the other. Because the
 * collaboration starts fetching its first session in its constructor, calling either overload
 * already issues the first request.
 */
package idpoint.impl_collaboration.ebs_authentication

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSSessionCodeSending
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSSessionFetching
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSVerificationTokenSending
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.outer_authentication.OuterAuthentication

/**
 * Each interactor constructor is later called with this same purpose. The repository constructor
 * takes no argument.
 */
fun assembleEbsAuthenticationUseCase(
    authenticationPurpose: IDPointAuthenticationPurpose,
    authenticationEbsSessionCodeSendingCtor: (IDPointAuthenticationPurpose) -> AuthenticationEBSSessionCodeSending,
    authenticationEbsSessionFetchingCtor: (IDPointAuthenticationPurpose) -> AuthenticationEBSSessionFetching,
    authenticationEbsVerificationTokenSendingCtor: (IDPointAuthenticationPurpose) -> AuthenticationEBSVerificationTokenSending,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
): OuterAuthentication {
    return EbsAuthenticationCollaboration(
        authenticationPurpose,
        authenticationEbsSessionCodeSendingCtor,
        authenticationEbsSessionFetchingCtor,
        authenticationEbsVerificationTokenSendingCtor,
        infrastructureRepositoryCtor
    )
}

/**
 * This variant keys every interactor by the integer handle instead of a purpose. Otherwise it
 * behaves the same as the overload above.
 */
fun assembleEbsAuthenticationUseCase(
    workflowHandle: Int,
    authenticationEbsSessionCodeSendingCtor: (Int) -> AuthenticationEBSSessionCodeSending,
    authenticationEbsSessionFetchingCtor: (Int) -> AuthenticationEBSSessionFetching,
    authenticationEbsVerificationTokenSendingCtor: (Int) -> AuthenticationEBSVerificationTokenSending,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
): OuterAuthentication {
    return EbsAuthenticationCollaboration(
        workflowHandle,
        authenticationEbsSessionCodeSendingCtor,
        authenticationEbsSessionFetchingCtor,
        authenticationEbsVerificationTokenSendingCtor,
        infrastructureRepositoryCtor
    )
}
