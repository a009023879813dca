/*
 * Exposes one certificate gateway through a manager interface.
 */
package idpoint.domain_manager

import idpoint.domain_gateway.certificate.CertificateGateway

/**
 * Абстрактный провайдер хранилища сертификатов.
 */
interface CertificateManager {
    val certificate: CertificateGateway
}
