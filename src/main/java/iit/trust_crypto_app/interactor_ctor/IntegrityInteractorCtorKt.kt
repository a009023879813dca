/*
 * Builds the integrity interactors, each receiving the receiver's error, integrity and run members
 * and returned as a new instance per call. The two system-hash factories construct the same
 * interactor class behind the same interface and differ only in the leading Boolean: false for the
 * regular one and true for the quick one. Callers therefore cannot tell the two apart by type.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.integrity.IntegrityDeviceCodeChecking
import idpoint.domain_interactor.integrity.IntegrityRegistrationCodeCalculating
import idpoint.domain_interactor.integrity.IntegrityRegistrationRequisitesCalculating
import idpoint.domain_interactor.integrity.IntegritySystemHashCalculating
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.integrity.IntegrityDeviceCodeCheckingInteractor
import idpoint.impl_interactor.integrity.IntegrityRegistrationCodeCalculatingInteractor
import idpoint.impl_interactor.integrity.IntegrityRegistrationRequisitesCalculatingInteractor
import idpoint.impl_interactor.integrity.IntegritySystemHashCalculatingInteractor

fun InfrastructureManagers.makeIntegrityDeviceCodeChecking(): IntegrityDeviceCodeChecking {
    return IntegrityDeviceCodeCheckingInteractor(
        error,
        integrity,
        run
    )
}

fun InfrastructureManagers.makeIntegrityRegistrationCodeCalculating(): IntegrityRegistrationCodeCalculating {
    return IntegrityRegistrationCodeCalculatingInteractor(
        error,
        integrity,
        run
    )
}

fun InfrastructureManagers.makeIntegrityRegistrationRequisitesCalculating(): IntegrityRegistrationRequisitesCalculating {
    return IntegrityRegistrationRequisitesCalculatingInteractor(
        error,
        integrity,
        run
    )
}

fun InfrastructureManagers.makeIntegritySystemHashCalculating(): IntegritySystemHashCalculating {
    return IntegritySystemHashCalculatingInteractor(
        false,
        error,
        integrity,
        run
    )
}

/**
 * This matches the factory above except for true as the first argument, and nothing else
 * distinguishes the quick variant.
 */
fun InfrastructureManagers.makeIntegritySystemQuickHashCalculating(): IntegritySystemHashCalculating {
    return IntegritySystemHashCalculatingInteractor(
        true,
        error,
        integrity,
        run
    )
}
