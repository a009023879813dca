/*
 * A file download gateway with certificate and credentials properties and an emergency handler.
 */
package idpoint.domain_gateway.request

public interface FileCryptoDownloadGateway : FileDownloadGateway, CryptoTransporting {

    public fun setEmergencyHandler(handler: (RequestEmergency) -> Boolean)

}
