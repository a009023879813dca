/*
 * A full request gateway that also has certificate and credentials properties and an emergency
 * handler.
 */
package idpoint.domain_gateway.request

public interface CryptoTransportedRequestGateway : RequestGateway, CryptoTransporting {

    public fun setEmergencyHandler(handler: (RequestEmergency) -> Boolean)

}
