/*
 * Builds the registration interactors from an InfrastructureManagers receiver, returning each as
 * its domain interface. Unlike the recovery-password and secret-key builders, none of these passes
 * an authorization manager: every one receives only the error, provider and run managers.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.registration.RegistrationCodeFetching
import idpoint.domain_interactor.registration.RegistrationRequisitesSending
import idpoint.domain_interactor.registration.RegistrationStatusFetching
import idpoint.domain_interactor.registration.RegistrationTokenFetching
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.registration.RegistrationCodeFetchingInteractor
import idpoint.impl_interactor.registration.RegistrationRequisitesSendingInteractor
import idpoint.impl_interactor.registration.RegistrationStatusFetchingInteractor
import idpoint.impl_interactor.registration.RegistrationTokenFetchingInteractor

/**
 * A new interactor is constructed on every call, so keep the instance if several callers must
 * share one.
 */
fun InfrastructureManagers.makeRegistrationCodeFetching(): RegistrationCodeFetching =
    RegistrationCodeFetchingInteractor(
        errorManager = error,
        providerManager = provider,
        runManager = run,
    )

fun InfrastructureManagers.makeRegistrationRequisitesSending(): RegistrationRequisitesSending =
    RegistrationRequisitesSendingInteractor(
        errorManager = error,
        providerManager = provider,
        runManager = run,
    )

fun InfrastructureManagers.makeRegistrationStatusFetching(): RegistrationStatusFetching =
    RegistrationStatusFetchingInteractor(
        errorManager = error,
        providerManager = provider,
        runManager = run,
    )

/**
 * Wired exactly like the other three registration builders, so adding a manager to one does not
 * change the others.
 */
fun InfrastructureManagers.makeRegistrationTokenFetching(): RegistrationTokenFetching =
    RegistrationTokenFetchingInteractor(
        errorManager = error,
        providerManager = provider,
        runManager = run,
    )
