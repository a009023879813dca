/*
 * Driver form of the Edo request gateway; the request factory builds it over a plain HTTPClient.
 */
package idpoint.impl_infrastructure.driver

import idpoint.domain_gateway.request.EdoRequestGateway

interface EdoRequestDriver : EdoRequestGateway
