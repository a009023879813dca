/*
 * Exposes one CertificateDriver in several roles: as the certificate gateway, as an X509Verifier,
 * and as the target of cache clearing and closing.
 */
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

    override val certificate: CertificateGateway = certificateDriver

    /**
     * Closing the service closes the shared driver, so the gateway and verifier obtained here
     * share its lifetime.
     */
    override fun close() {
        certificateDriver.close()
    }

    override fun clearCertificateCache() {
        certificateDriver.deleteAllCachedIdentities()
    }

    val x509Verifier: X509Verifier
        get() = certificateDriver
}
