/*
 * Calling a certificate manager like a function returns its gateway.
 */
package idpoint.domain_manager

import idpoint.domain_gateway.certificate.CertificateGateway

inline operator fun CertificateManager.invoke(): CertificateGateway = certificate
