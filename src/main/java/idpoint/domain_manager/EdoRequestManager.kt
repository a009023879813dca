/*
 * Provides the Edo request gateway, which an invoke extension returns directly.
 */
package idpoint.domain_manager

import idpoint.domain_gateway.request.EdoRequestGateway

interface EdoRequestManager {
    val requests: EdoRequestGateway
}
