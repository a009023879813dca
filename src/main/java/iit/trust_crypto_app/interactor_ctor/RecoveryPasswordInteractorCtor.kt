/*
 * Builds each recovery-password interactor from an InfrastructureManagers receiver and returns it
 * typed as its domain interface, so callers never depend on the implementation class. Every
 * builder passes the receiver's authorization, error, provider and run managers. Only the
 * complete-sending and state-listening builders also pass process. Nothing is cached, so each call
 * constructs a separate instance, and the builders need no call order among themselves.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.recovery_password.RecoveryPasswordAvailabilityFetching
import idpoint.domain_interactor.recovery_password.RecoveryPasswordCodeSending
import idpoint.domain_interactor.recovery_password.RecoveryPasswordCompleteSending
import idpoint.domain_interactor.recovery_password.RecoveryPasswordDecryptedPasswordFetching
import idpoint.domain_interactor.recovery_password.RecoveryPasswordInterruptSending
import idpoint.domain_interactor.recovery_password.RecoveryPasswordLaunchSending
import idpoint.domain_interactor.recovery_password.RecoveryPasswordStateListening
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.recovery_password.RecoveryPasswordAvailabilityFetchingInteractor
import idpoint.impl_interactor.recovery_password.RecoveryPasswordCodeSendingInteractor
import idpoint.impl_interactor.recovery_password.RecoveryPasswordCompleteSendingInteractor
import idpoint.impl_interactor.recovery_password.RecoveryPasswordDecryptedPasswordFetchingInteractor
import idpoint.impl_interactor.recovery_password.RecoveryPasswordInterruptSendingInteractor
import idpoint.impl_interactor.recovery_password.RecoveryPasswordLaunchSendingInteractor
import idpoint.impl_interactor.recovery_password.RecoveryPasswordStateListeningInteractor

/**
 * Named arguments tie each receiver property to its constructor parameter by name, so the mapping
 * stays correct if the implementation's parameter order changes.
 */
fun InfrastructureManagers.makeRecoveryPasswordAvailabilityFetching(): RecoveryPasswordAvailabilityFetching =
    RecoveryPasswordAvailabilityFetchingInteractor(
        authorizationManager = authorization,
        errorManager = error,
        providerManager = provider,
        runManager = run,
    )

/**
 * Same four managers as the availability builder. If this interactor's constructor gains a
 * parameter, it must be supplied here, because this call is the only place its managers are
 * chosen.
 */
fun InfrastructureManagers.makeRecoveryPasswordCodeSending(): RecoveryPasswordCodeSending =
    RecoveryPasswordCodeSendingInteractor(
        authorizationManager = authorization,
        errorManager = error,
        providerManager = provider,
        runManager = run,
    )

/**
 * Differs from most builders in this file only by also passing process. The state-listening
 * builder reads the same receiver property.
 */
fun InfrastructureManagers.makeRecoveryPasswordCompleteSending(): RecoveryPasswordCompleteSending =
    RecoveryPasswordCompleteSendingInteractor(
        authorizationManager = authorization,
        errorManager = error,
        processManager = process,
        providerManager = provider,
        runManager = run,
    )

fun InfrastructureManagers.makeRecoveryPasswordDecryptedPasswordFetching(): RecoveryPasswordDecryptedPasswordFetching =
    RecoveryPasswordDecryptedPasswordFetchingInteractor(
        authorizationManager = authorization,
        errorManager = error,
        providerManager = provider,
        runManager = run,
    )

/**
 * Built fresh on every call, so an interrupt interactor made here is a different object from any
 * launch or code-sending interactor made earlier.
 */
fun InfrastructureManagers.makeRecoveryPasswordInterruptSending(): RecoveryPasswordInterruptSending =
    RecoveryPasswordInterruptSendingInteractor(
        authorizationManager = authorization,
        errorManager = error,
        providerManager = provider,
        runManager = run,
    )

fun InfrastructureManagers.makeRecoveryPasswordLaunchSending(): RecoveryPasswordLaunchSending =
    RecoveryPasswordLaunchSendingInteractor(
        authorizationManager = authorization,
        errorManager = error,
        providerManager = provider,
        runManager = run,
    )

/**
 * Takes the same five managers as the complete-sending builder. Two calls yield two separate
 * listening instances, so keep the returned object if one listener must be shared.
 */
fun InfrastructureManagers.makeRecoveryPasswordStateListening(): RecoveryPasswordStateListening =
    RecoveryPasswordStateListeningInteractor(
        authorizationManager = authorization,
        errorManager = error,
        processManager = process,
        providerManager = provider,
        runManager = run,
    )
