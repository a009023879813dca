/*
 * Builds the client-confirmation ESIA code-sending and session-fetching use cases. Unlike the
 * authentication ESIA factories, they take no purpose and no authorization, and receive only
 * error, provider and run from InfrastructureManagers.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.client_confirmation.ClientConfirmationESIACodeSending
import idpoint.domain_interactor.client_confirmation.ClientConfirmationESIASessionFetching
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.client_confirmation.ClientConfirmationESIACodeSendingInteractor
import idpoint.impl_interactor.client_confirmation.ClientConfirmationESIASessionFetchingInteractor

fun InfrastructureManagers.makeClientConfirmationESIACodeSending(): ClientConfirmationESIACodeSending =
    ClientConfirmationESIACodeSendingInteractor(
        error,
        provider,
        run
    )

/**
 * Each call returns a newly constructed interactor.
 */
fun InfrastructureManagers.makeClientConfirmationESIASessionFetching(): ClientConfirmationESIASessionFetching =
    ClientConfirmationESIASessionFetchingInteractor(
        error,
        provider,
        run
    )
