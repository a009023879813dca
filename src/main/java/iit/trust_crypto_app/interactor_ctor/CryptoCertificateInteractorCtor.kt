/*
 * Builds the certificate verification and reading use cases from the certificate, error and run
 * managers of InfrastructureManagers.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.crypto_certificate.CryptoCertificateReading
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.crypto_certificate.CryptoCertificateReadingInteractor
import idpoint.impl_interactor.crypto_certificate.CryptoCertificateVerificationInteractor

import iit.trustlib.kotlin.ResourceAccess

fun InfrastructureManagers.makeCryptoCertificateVerification(): CryptoCertificateVerification =
    CryptoCertificateVerificationInteractor(
        certificate,
        error,
        run
    )

/**
 * The reading interactor also gets the caller's ResourceAccess, passed first, ahead of the
 * certificate manager. Verification takes no such input and is built from managers alone.
 */
fun InfrastructureManagers.makeCryptoCertificateReading(certificateFiles: ResourceAccess): CryptoCertificateReading =
    CryptoCertificateReadingInteractor(
        certificateFiles,
        certificate,
        error,
        run
    )
