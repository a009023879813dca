/*
 * Builds the transport certificate issuing and reissuing request interactors from an
 * InfrastructureManagers receiver. Both builders pass the receiver's crypto, error and run
 * managers by name into a new interactor and return it as its domain interface. They differ only
 * in the class they construct.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.crypto_transport_certificate_issuing_request.CryptoTransportCertificateIssuingRequestGenerating
import idpoint.domain_interactor.crypto_transport_certificate_issuing_request.CryptoTransportCertificateReissuingRequestGenerating
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.crypto_transport_certificate_issuing_request.CryptoTransportCertificateIssuingRequestGeneratingInteractor
import idpoint.impl_interactor.crypto_transport_certificate_issuing_request.CryptoTransportCertificateReissuingRequestGeneratingInteractor

fun InfrastructureManagers.makeCryptoTransportCertificateIssuingRequestGenerating()
    : CryptoTransportCertificateIssuingRequestGenerating
{
    return CryptoTransportCertificateIssuingRequestGeneratingInteractor(
        cryptoManager = crypto,
        errorManager = error,
        runManager = run)
}

/**
 * Returns a new reissuing interactor on every call, and no instance is shared with the issuing
 * builder above.
 */
fun InfrastructureManagers.makeCryptoTransportCertificateReissuingRequestGenerating()
        : CryptoTransportCertificateReissuingRequestGenerating
{
    return CryptoTransportCertificateReissuingRequestGeneratingInteractor(
        cryptoManager = crypto,
        errorManager = error,
        runManager = run)
}
