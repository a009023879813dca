/*
 * A crypto authentication gateway that also holds a settable text log callback.
 */
package idpoint.impl_infrastructure.driver

import idpoint.domain_gateway.authentication.CryptoAuthenticationGateway

interface AuthenticationDriver : CryptoAuthenticationGateway {
	var log : ((String) -> Unit)?
}
