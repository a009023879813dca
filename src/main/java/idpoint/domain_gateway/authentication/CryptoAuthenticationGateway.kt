/*
 * Adds a mutable, nullable certificate to the authentication contract.
 */
package idpoint.domain_gateway.authentication

import idpoint.domain.idpoint.IDPointCertificate

public interface CryptoAuthenticationGateway : AuthenticationGateway {
    public var certificate: IDPointCertificate?
}
