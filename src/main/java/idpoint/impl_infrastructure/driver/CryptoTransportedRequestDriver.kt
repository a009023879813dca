/*
 * Driver form of the crypto transported request gateway, built by the request driver factory.
 */
package idpoint.impl_infrastructure.driver

import idpoint.domain_gateway.request.CryptoTransportedRequestGateway

interface CryptoTransportedRequestDriver : CryptoTransportedRequestGateway
