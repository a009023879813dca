/*
 * Adds no members to FileDownloadGateway; it exists only as a separate type.
 */
package idpoint.domain_gateway.request

public interface FileSimpleDownloadGateway : FileDownloadGateway
