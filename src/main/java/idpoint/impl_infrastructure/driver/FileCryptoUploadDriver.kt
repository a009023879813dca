/*
 * Driver form of the file crypto upload gateway, built by the remote file driver factory.
 */
package idpoint.impl_infrastructure.driver

import idpoint.domain_gateway.request.FileCryptoUploadGateway

interface FileCryptoUploadDriver : FileCryptoUploadGateway
