/*
 * A full request gateway that also has the nullable requisites property.
 */
package idpoint.domain_gateway.request

public interface SecureTransportedRequestGateway : RequestGateway, SecureTransporting
