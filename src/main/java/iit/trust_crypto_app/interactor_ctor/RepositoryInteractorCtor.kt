/*
 * Wraps the receiver's infrastructure managers in repository interactors, each exposed through its
 * domain repository interface. Repositories with one dependency take it positionally, while those
 * with several use named arguments. Some managers feed more than one repository: credential
 * reaches the authorization and credential repositories, lifecycle reaches the edo-credential and
 * lifecycle repositories, and draft reaches the draft and persistence repositories. Each call
 * builds a fresh repository.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.repository.AuthorizationRepository
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.DraftRepository
import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.repository.AuthorizationRepositoryInteractor
import idpoint.impl_interactor.repository.CredentialRepositoryInteractor
import idpoint.impl_interactor.repository.DraftRepositoryInteractor
import idpoint.impl_interactor.repository.EdoAuthorizationRepositoryInteractor
import idpoint.impl_interactor.repository.EdoCredentialRepositoryInteractor
import idpoint.impl_interactor.repository.EdoIdentificationRepositoryInteractor
import idpoint.impl_interactor.repository.IdentificationRepositoryInteractor
import idpoint.impl_interactor.repository.InfrastructureRepositoryInteractor
import idpoint.impl_interactor.repository.LifecycleRepositoryInteractor
import idpoint.impl_interactor.repository.PersistenceRepositoryInteractor
import idpoint.impl_interactor.repository.SystemRepositoryInteractor

/**
 * Also takes credential, so any change to the receiver's credential property affects this
 * repository as well as the one from makeCredentialRepository.
 */
fun InfrastructureManagers.makeAuthorizationRepository(): AuthorizationRepository =
    AuthorizationRepositoryInteractor(
        authorizationManager = authorization,
        credentialManager = credential,
    )

/**
 * Passed positionally, so credential binds to the constructor's first parameter whatever that
 * parameter is named.
 */
fun InfrastructureManagers.makeCredentialRepository(): CredentialRepository =
    CredentialRepositoryInteractor(credential)

fun InfrastructureManagers.makeDraftRepository(): DraftRepository =
    DraftRepositoryInteractor(draft)

fun InfrastructureManagers.makeEdoAuthorizationRepository(): EdoAuthorizationRepository =
    EdoAuthorizationRepositoryInteractor(edoAuthorization)

/**
 * Lifecycle is the same receiver property handed to makeLifecycleRepository.
 */
fun InfrastructureManagers.makeEdoCredentialRepository(): EdoCredentialRepository =
    EdoCredentialRepositoryInteractor(
        edoCredentialManager = edoCredential,
        lifecycleManager = lifecycle,
    )

fun InfrastructureManagers.makeEdoIdentificationRepository(): EdoIdentificationRepository =
    EdoIdentificationRepositoryInteractor(edoIdentification)

fun InfrastructureManagers.makeIdentificationRepository(): IdentificationRepository =
    IdentificationRepositoryInteractor(identification)

/**
 * The only repository here given the error manager, alongside environment and report.
 */
fun InfrastructureManagers.makeInfrastructureRepository(): InfrastructureRepository =
    InfrastructureRepositoryInteractor(
        environmentManager = environment,
        errorManager = error,
        reportManager = report,
    )

fun InfrastructureManagers.makeLifecycleRepository(): LifecycleRepository =
    LifecycleRepositoryInteractor(lifecycle)

/**
 * Draft is also the sole dependency of makeDraftRepository, so both repositories read the
 * receiver's same draft property.
 */
fun InfrastructureManagers.makePersistenceRepository(): PersistenceRepository =
    PersistenceRepositoryInteractor(
        draftManager = draft,
        persistenceManager = persistence,
        storageManager = storage,
    )

/**
 * Process also reaches several interactor builders in this package, such as the recovery-password
 * and secret-key ones.
 */
fun InfrastructureManagers.makeSystemRepository(): SystemRepository =
    SystemRepositoryInteractor(
        processManager = process,
        systemManager = system,
    )
