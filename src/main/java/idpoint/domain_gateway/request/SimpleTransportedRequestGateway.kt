/*
 * Adds no members to RequestGateway; it exists only as a separate type.
 */
package idpoint.domain_gateway.request

public interface SimpleTransportedRequestGateway : RequestGateway
