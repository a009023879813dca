/*
 * Bundles a request gateway and a file-upload gateway in one interface.
 */
package idpoint.domain_manager

import idpoint.domain_gateway.request.FileUploadGateway
import idpoint.domain_gateway.request.RequestGateway

interface RequestManager
{   val requests: RequestGateway

    val uploads: FileUploadGateway
}
