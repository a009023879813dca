/*
 * A file download gateway that also has the nullable requisites property from SecureTransporting.
 */
package idpoint.domain_gateway.request

public interface FileSecureDownloadGateway : FileDownloadGateway, SecureTransporting
