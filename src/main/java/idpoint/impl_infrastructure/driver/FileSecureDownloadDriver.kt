/*
 * Driver form of the file secure download gateway, built by the remote file driver factory.
 */
package idpoint.impl_infrastructure.driver

import idpoint.domain_gateway.request.FileSecureDownloadGateway

interface FileSecureDownloadDriver : FileSecureDownloadGateway
