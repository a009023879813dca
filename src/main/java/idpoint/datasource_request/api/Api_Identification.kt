/*
 * Only the UNAUTHORIZED status maps to OperationUnavailable; every other status yields null.
 */
package idpoint.datasource_request.api

import idpoint.domain_gateway.request.RequestError

internal val Api.identificationErrorMapper: (Int, Any?) -> RequestError.OperationUnavailable? get() = { responseCode, responseData ->

    when {
        responseCode == UNAUTHORIZED -> RequestError.OperationUnavailable
        else -> null
    }
}
