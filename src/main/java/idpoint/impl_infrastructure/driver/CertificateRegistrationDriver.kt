/*
 * Driver form of the certificate registration gateway, built by the request driver factory.
 */
package idpoint.impl_infrastructure.driver

import idpoint.domain_gateway.request.CertificateRegistrationGateway

interface CertificateRegistrationDriver : CertificateRegistrationGateway
