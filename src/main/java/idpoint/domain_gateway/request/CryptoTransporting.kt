/*
 * Adds two nullable, settable properties to any gateway that implements it: an IDPointCertificate
 * and IDPointCredentials.
 */
package idpoint.domain_gateway.request

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCredentials

public interface CryptoTransporting {

    public var certificate: IDPointCertificate?

    public var credentials: IDPointCredentials?

}
