/*
 * Builds the interactors for certificate issuing requests, reissuing requests and key deletion
 * from an InfrastructureManagers receiver. Each builder reads the receiver's crypto, error and run
 * properties, passes them by name to a new interactor and returns it typed as its domain
 * interface, so callers depend only on that interface. The builders keep no state of their own and
 * may be called in any order.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.crypto_certificate_issuing_request.CryptoCertificateIssuingRequestGenerating
import idpoint.domain_interactor.crypto_certificate_issuing_request.CryptoCertificateReissuingRequestGenerating
import idpoint.domain_interactor.crypto_certificate_issuing_request.CryptoKeysDeleting
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.crypto_certificate_issuing_request.CryptoCertificateIssuingRequestGeneratingInteractor
import idpoint.impl_interactor.crypto_certificate_issuing_request.CryptoCertificateReissuingRequestGeneratingInteractor
import idpoint.impl_interactor.crypto_certificate_issuing_request.CryptoKeysDeletingInteractor

/**
 * Each call runs the constructor again, so nothing is cached and two calls yield two separate
 * interactor objects.
 */
fun InfrastructureManagers.makeCryptoCertificateIssuingRequestGenerating()
    : CryptoCertificateIssuingRequestGenerating
{
    return CryptoCertificateIssuingRequestGeneratingInteractor(
        cryptoManager = crypto,
        errorManager = error,
        runManager = run)
}

fun InfrastructureManagers.makeCryptoCertificateReissuingRequestGenerating()
        : CryptoCertificateReissuingRequestGenerating
{
    return CryptoCertificateReissuingRequestGeneratingInteractor(
        cryptoManager = crypto,
        errorManager = error,
        runManager = run)
}

fun InfrastructureManagers.makeCryptoKeysDeleting()
        : CryptoKeysDeleting
{
    return CryptoKeysDeletingInteractor(
            cryptoManager = crypto,
            errorManager = error,
            runManager = run)
}
