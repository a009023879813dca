package idpoint.datasource_request.api

import idpoint.domain_gateway.request.RequestError

/**
 * Only 401 maps to OperationUnavailable. Every other status yields null.
 */
internal fun Api.getIdentificationErrorMapper(): (Int, Any?) -> RequestError.OperationUnavailable? = { responseCode, responseData ->

    when {
        responseCode == 401 -> RequestError.OperationUnavailable
        else -> null
    }
}
