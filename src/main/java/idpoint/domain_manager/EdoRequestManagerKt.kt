/*
 * Calling an Edo request manager like a function returns its gateway.
 */
package idpoint.domain_manager

import idpoint.domain_gateway.request.EdoRequestGateway

inline operator fun EdoRequestManager.invoke(): EdoRequestGateway = requests
