/*
 * Builds the identification interactors from the receiver's infrastructure members, one factory
 * per domain interface, and each call returns a new instance. Every interactor receives
 * authorization, error, provider and run, passed in that order. The three that also take process
 * (chain fetching, state listening and TLS certificate receiving) get it between error and
 * provider. Because these functions are extensions on InfrastructureManagers, they can only be
 * called where an instance of it is in scope, and they share its members rather than creating
 * their own.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.identification.IdentificationCertificatesIssuingRequestInfoFetching
import idpoint.domain_interactor.identification.IdentificationCertificatesIssuingRequestsSending
import idpoint.domain_interactor.identification.IdentificationChainFetching
import idpoint.domain_interactor.identification.IdentificationLaunchSending
import idpoint.domain_interactor.identification.IdentificationStateListening
import idpoint.domain_interactor.identification.IdentificationTLSCertificateChecking
import idpoint.domain_interactor.identification.IdentificationTLSCertificateIssuingRequestSending
import idpoint.domain_interactor.identification.IdentificationTLSCertificateReceiving
import idpoint.domain_interactor.identification.IdentificationTLSCertificateRequestInfoFetching
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.identification.IdentificationCertificatesIssuingRequestInfoFetchingInteractor
import idpoint.impl_interactor.identification.IdentificationCertificatesIssuingRequestsSendingInteractor
import idpoint.impl_interactor.identification.IdentificationChainFetchingInteractor
import idpoint.impl_interactor.identification.IdentificationLaunchSendingInteractor
import idpoint.impl_interactor.identification.IdentificationStateListeningInteractor
import idpoint.impl_interactor.identification.IdentificationTLSCertificateCheckingInteractor
import idpoint.impl_interactor.identification.IdentificationTLSCertificateIssuingRequestSendingInteractor
import idpoint.impl_interactor.identification.IdentificationTLSCertificateReceivingInteractor
import idpoint.impl_interactor.identification.IdentificationTLSCertificateRequestInfoFetchingInteractor

/**
 * The positional arguments must match the interactor constructor's parameter order exactly. The
 * type checker catches a swap only where the swapped members have different types.
 */
fun InfrastructureManagers.makeIdentificationCertificatesIssuingRequestInfoFetching(): IdentificationCertificatesIssuingRequestInfoFetching {
    return IdentificationCertificatesIssuingRequestInfoFetchingInteractor(
        authorization,
        error,
        provider,
        run
    )
}

fun InfrastructureManagers.makeIdentificationCertificatesIssuingRequestsSending(): IdentificationCertificatesIssuingRequestsSending {
    return IdentificationCertificatesIssuingRequestsSendingInteractor(
        authorization,
        error,
        provider,
        run
    )
}

/**
 * Takes process as well as the four common arguments. Any change to the constructor's parameters
 * must keep this positional order, because the arguments are passed unnamed.
 */
fun InfrastructureManagers.makeIdentificationChainFetching(): IdentificationChainFetching {
    return IdentificationChainFetchingInteractor(
        authorization,
        error,
        process,
        provider,
        run
    )
}

fun InfrastructureManagers.makeIdentificationLaunchSending(): IdentificationLaunchSending {
    return IdentificationLaunchSendingInteractor(
        authorization,
        error,
        provider,
        run
    )
}

/**
 * Like chain fetching and TLS certificate receiving, this interactor also takes process, inserted
 * after error.
 */
fun InfrastructureManagers.makeIdentificationStateListening(): IdentificationStateListening {
    return IdentificationStateListeningInteractor(
        authorization,
        error,
        process,
        provider,
        run
    )
}

fun InfrastructureManagers.makeIdentificationTLSCertificateChecking(): IdentificationTLSCertificateChecking {
    return IdentificationTLSCertificateCheckingInteractor(
        authorization,
        error,
        provider,
        run
    )
}

fun InfrastructureManagers.makeIdentificationTLSCertificateIssuingRequestSending(): IdentificationTLSCertificateIssuingRequestSending {
    return IdentificationTLSCertificateIssuingRequestSendingInteractor(
        authorization,
        error,
        provider,
        run
    )
}

/**
 * Unlike requesting, checking or fetching request info for the TLS certificate, receiving it is
 * also given process.
 */
fun InfrastructureManagers.makeIdentificationTLSCertificateReceiving(): IdentificationTLSCertificateReceiving {
    return IdentificationTLSCertificateReceivingInteractor(
        authorization,
        error,
        process,
        provider,
        run
    )
}

/**
 * Fetching request info for the TLS certificate uses only the four common members, without
 * process.
 */
fun InfrastructureManagers.makeIdentificationTLSCertificateRequestInfoFetching(): IdentificationTLSCertificateRequestInfoFetching {
    return IdentificationTLSCertificateRequestInfoFetchingInteractor(
        authorization,
        error,
        provider,
        run
    )
}
