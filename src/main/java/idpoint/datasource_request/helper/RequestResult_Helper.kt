/*
 * Turns a dispatcher's raw function result into a typed Result, in two parallel families, one
 * failing with RequestError and one with EdoRequestError. For an answer, the checks run in a fixed
 * order: the caller's optional error mapper first, then the shared Api check on code and data, and
 * only then the value mapper. A null from the value mapper becomes an invalid-format failure.
 * Disabled requests and transport failures map straight to their matching error cases. The Unit
 * overloads succeed exactly when no error mapper or common check reports a failure.
 */
package idpoint.datasource_request.helper

import idpoint.datasource_request.api.Api
import idpoint.datasource_request.api.getCommonEdoRequestError
import idpoint.datasource_request.api.getCommonRequestError
import idpoint.datasource_request.request_controller.RequestDispatcher
import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_gateway.request.RequestError
import iit.trustlib.kotlin.Result

internal fun <R> RequestDispatcher.FunctionResult.toRequestResult(
    valueMapper: (Any?) -> R?,
    errorMapper: ((Int, Any?) -> RequestError?)? = null
): Result<R, RequestError> {
    return when (this) {
        is RequestDispatcher.FunctionResult.Answer -> {
            // The return inside let leaves the whole function, so an error from the caller's
            // mapper wins over the common check and skips value mapping.
            errorMapper?.invoke(code, data)?.let {
                return Result.Failure(it)
            }
            Api.getCommonRequestError(code, data)?.let {
                return Result.Failure(it)
            }
            // A mapper returning null, for example on data of an unexpected shape, is reported as
            // InvalidResponseFormat rather than as a success with no value.
            valueMapper(data)?.let {
                Result.Success(it)
            } ?: Result.Failure(RequestError.InvalidResponseFormat)
        }
        RequestDispatcher.FunctionResult.RequestsDisabled -> Result.Failure(RequestError.RequestsDisabled)
        is RequestDispatcher.FunctionResult.TransportFailure -> Result.Failure(
            RequestError.TransportFailed(
                error
            )
        )
    }
}

internal fun RequestDispatcher.FunctionResult.toRequestResult(
    errorMapper: ((Int, Any?) -> RequestError?)? = null
): Result<Unit, RequestError> {
    // The mapper { } yields Unit, which is never null, so this overload can't produce
    // InvalidResponseFormat.
    return toRequestResult({ }, errorMapper)
}

public fun <R> RequestDispatcher.FunctionResult.toEdoRequestResult(
    valueMapper: (Any?) -> R?,
    errorMapper: ((Int, Any?) -> EdoRequestError?)? = null
): Result<R, EdoRequestError> {
    return when (this) {
        is RequestDispatcher.FunctionResult.Answer -> {
            errorMapper?.invoke(code, data)?.let {
                return Result.Failure(it)
            }
            Api.getCommonEdoRequestError(code, data)?.let {
                return Result.Failure(it)
            }
            valueMapper(data)?.let {
                Result.Success(it)
            } ?: Result.Failure(EdoRequestError.InvalidResponseFormat)
        }
        RequestDispatcher.FunctionResult.RequestsDisabled -> Result.Failure(EdoRequestError.RequestsDisabled)
        is RequestDispatcher.FunctionResult.TransportFailure -> Result.Failure(
            EdoRequestError.TransportFailed(
                error
            )
        )
    }
}

public fun RequestDispatcher.FunctionResult.toEdoRequestResult(
    errorMapper: ((Int, Any?) -> EdoRequestError?)? = null
): Result<Unit, EdoRequestError> {
    return toEdoRequestResult({ }, errorMapper)
}
