/*
 * A file upload gateway with certificate and credentials properties and an emergency handler.
 */
package idpoint.domain_gateway.request

public interface FileCryptoUploadGateway : FileUploadGateway, CryptoTransporting {

    public fun setEmergencyHandler(handler: (RequestEmergency) -> Boolean)

}
