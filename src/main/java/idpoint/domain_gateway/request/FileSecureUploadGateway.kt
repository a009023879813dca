/*
 * A file upload gateway that also has the nullable requisites property from SecureTransporting.
 */
package idpoint.domain_gateway.request

public interface FileSecureUploadGateway : FileUploadGateway, SecureTransporting
