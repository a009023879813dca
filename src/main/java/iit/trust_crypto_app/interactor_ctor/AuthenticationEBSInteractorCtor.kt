/*
 * Builds the four interactors of the EBS authentication flow (confirmation code, session code,
 * session fetch and verification token) from a shared InfrastructureManagers. Each factory takes
 * an IDPointAuthenticationPurpose and passes it to its implementation, together with the same
 * authorization, error, provider and run managers, so the purpose is fixed for the life of the
 * returned interactor. Calling a factory with a different purpose yields a separate instance, and
 * nothing is cached.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSConfirmationCodeSending
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSSessionCodeSending
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSSessionFetching
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSVerificationTokenSending
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.authentication_ebs.AuthenticationEBSConfirmationCodeSendingInteractor
import idpoint.impl_interactor.authentication_ebs.AuthenticationEBSSessionCodeSendingInteractor
import idpoint.impl_interactor.authentication_ebs.AuthenticationEBSSessionFetchingInteractor
import idpoint.impl_interactor.authentication_ebs.AuthenticationEBSVerificationTokenSendingInteractor

/**
 * Named arguments make the parameter order irrelevant here, unlike the positional factories
 * elsewhere; renaming a constructor parameter in the implementation would break this call.
 */
fun InfrastructureManagers.makeAuthenticationEBSConfirmationCodeSending(
        authenticationPurpose: IDPointAuthenticationPurpose
): AuthenticationEBSConfirmationCodeSending =
        AuthenticationEBSConfirmationCodeSendingInteractor(
                authenticationPurpose = authenticationPurpose,
                authorizationManager = this.authorization,
                errorManager = this.error,
                providerManager = this.provider,
                runManager = this.run
        )

/**
 * The wiring is identical to the confirmation-code factory, and only the implementation and
 * returned interface differ; the same holds for the session-fetch and verification-token
 * factories.
 */
fun InfrastructureManagers.makeAuthenticationEBSSessionCodeSending(
        authenticationPurpose: IDPointAuthenticationPurpose
): AuthenticationEBSSessionCodeSending =
        AuthenticationEBSSessionCodeSendingInteractor(
                authenticationPurpose = authenticationPurpose,
                authorizationManager = this.authorization,
                errorManager = this.error,
                providerManager = this.provider,
                runManager = this.run
        )

fun InfrastructureManagers.makeAuthenticationEBSSessionFetching(
        authenticationPurpose: IDPointAuthenticationPurpose
): AuthenticationEBSSessionFetching =
        AuthenticationEBSSessionFetchingInteractor(
                authenticationPurpose = authenticationPurpose,
                authorizationManager = this.authorization,
                errorManager = this.error,
                providerManager = this.provider,
                runManager = this.run
        )

/**
 * Like its siblings, it receives no persistence or process manager, only the four managers listed
 * here.
 */
fun InfrastructureManagers.makeAuthenticationEBSVerificationTokenSending(
        authenticationPurpose: IDPointAuthenticationPurpose
): AuthenticationEBSVerificationTokenSending =
        AuthenticationEBSVerificationTokenSendingInteractor(
                authenticationPurpose = authenticationPurpose,
                authorizationManager = this.authorization,
                errorManager = this.error,
                providerManager = this.provider,
                runManager = this.run
        )
