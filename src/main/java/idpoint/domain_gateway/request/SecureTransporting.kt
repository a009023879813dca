/*
 * Adds one nullable, settable IDPointTokenAndPhone property, requisites, to the gateways that
 * implement it.
 */
package idpoint.domain_gateway.request

import idpoint.domain.idpoint.IDPointTokenAndPhone

public interface SecureTransporting {

    public var requisites: IDPointTokenAndPhone?

}
