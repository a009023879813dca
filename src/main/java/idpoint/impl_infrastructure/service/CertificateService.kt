package idpoint.impl_infrastructure.service

import idpoint.domain_gateway.certificate.CertificateGateway
import idpoint.domain_manager.CertificateManager
import idpoint.domain_presentation.instrument.CertificateInstrument
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.CertificateDriver
import iit.trustssl.X509Verifier

internal class CertificateService(
    private val certificateDriver: CertificateDriver) : Service,
    CertificateManager,
    CertificateInstrument {

    /**
     * Cast once, at construction. A driver that is not a CertificateGateway fails here with
     * ClassCastException.
     */
    override val certificate = certificateDriver as CertificateGateway

    override fun close() {
        certificateDriver.close()
    }

    override fun clearCertificateCache() {
        certificateDriver.deleteAllCachedIdentities()
    }

    /**
     * Cast on every read, so a driver that is not an X509Verifier fails only when this property is
     * used.
     */
    val x509Verifier: X509Verifier
        get() = certificateDriver as X509Verifier
}
