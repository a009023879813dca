/*
 * Builds the trusted certificates use case: one TrustedCertificateSource for each resource in
 * certificateFiles, each read by cryptoCertificateReadingCtor and described by presentator.
 */
package idpoint.impl_collaboration.trusted_certificates

import idpoint.domain_interactor.crypto_certificate.CryptoCertificateReading
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_usecase.trusted_certificates.TrustedCertificates

import iit.trustlib.kotlin.ResourceAccess
import iit.trustlib.kotlin.ResourcesAccess

fun assembleTrustedCertificatesUseCase(certificateFiles: ResourcesAccess, cryptoCertificateReadingCtor: (ResourceAccess) -> CryptoCertificateReading, presentator: Presentator): TrustedCertificates =
    TrustedCertificatesCollaboration(certificateFiles, cryptoCertificateReadingCtor, presentator)
