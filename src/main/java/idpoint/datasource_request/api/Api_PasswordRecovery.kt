/*
 * Only OBJECT_NOT_FOUND maps to OperationUnavailable; every other status yields null.
 */
package idpoint.datasource_request.api

import idpoint.domain_gateway.request.RequestError

internal fun Api.getPasswordRecoveryErrorMapper(): (Int, Any?) -> RequestError? = { responseCode, responseData ->

    when {
        responseCode == OBJECT_NOT_FOUND -> RequestError.OperationUnavailable
        else -> null
    }
}
