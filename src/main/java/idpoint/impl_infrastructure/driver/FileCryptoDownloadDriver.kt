/*
 * Driver form of the file crypto download gateway, built by the remote file driver factory.
 */
package idpoint.impl_infrastructure.driver

import idpoint.domain_gateway.request.FileCryptoDownloadGateway

interface FileCryptoDownloadDriver : FileCryptoDownloadGateway
