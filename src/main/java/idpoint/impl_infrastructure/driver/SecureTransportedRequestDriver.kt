/*
 * Driver form of the secure transported request gateway, built by the request driver factory.
 */
package idpoint.impl_infrastructure.driver

import idpoint.domain_gateway.request.SecureTransportedRequestGateway

interface SecureTransportedRequestDriver : SecureTransportedRequestGateway
