/*
 * Turns an HTTP status and its decoded body into domain errors or emergencies, with readers for
 * the body's code, error_code and result fields. Statuses 200..299 give null, meaning no error;
 * other statuses match named constants, some refined by the body's code.
 */
package idpoint.datasource_request.api

import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_gateway.request.RequestEmergency
import idpoint.domain_gateway.request.RequestError

internal fun Api.getCommonRequestError(responseCode: Int, responseData: Any?): RequestError? {

    return when {
        responseCode.isHttpOk() -> null

        responseCode == UNAUTHORIZED -> {
            // A body that is not a map, or has no string code, gives null here and falls to
            // WrongPhoneNumber.
            when (responseData.getApiCode()) {
                "keys_deleted" -> RequestError.AccountNotFound
                else -> RequestError.WrongPhoneNumber
            }
        }
        responseCode == ACCESS_DENIED -> {
            // Any other code keeps the raw status in InvalidResponseStatus.
            when (responseData.getApiCode()) {
                "installation_id_mismatch" -> RequestError.ApplicationInstallationUnsupported
                "esia_mismatch" -> RequestError.ApplicationEsiaAuthenticationBroken
                else -> RequestError.InvalidResponseStatus(responseCode)
            }
        }
        responseCode == OBJECT_NOT_FOUND -> RequestError.ObjectNotFound
        responseCode == NOT_ACCEPTABLE -> RequestError.ApplicationVersionUnsupported
        else -> RequestError.InvalidResponseStatus(responseCode)
    }
}

internal fun Api.getCommonEdoRequestError(responseCode: Int, responseData: Any?): EdoRequestError? {

    return when {
        responseCode.isHttpOk() -> null
        responseCode == OBJECT_NOT_FOUND -> EdoRequestError.ObjectNotFound
        else -> EdoRequestError.InvalidResponseStatus(responseCode)
    }
}

internal fun Any?.getApiCode(): String? {
    // A non-map body, a missing key or a non-string value gives null instead of throwing.
    return (this as? Map<*, *>)?.get("code") as? String
}

internal fun Any?.getApiErrorCode(): String? {
    return (this as? Map<*, *>)?.get("error_code") as? String
}

internal fun Any?.getApiResult(): List<String>? {
    // Non-string entries are dropped, so ["a", 1] gives ["a"].
    return ((this as? Map<*, *>)?.get("result") as? List<*>)?.filterIsInstance<String>()
}

/**
 * For 403, only the password_expired code yields an emergency.
 */
internal fun Int.requestEmergency(responseData: Any?): RequestEmergency? {
    return when (this) {
        302, 399 -> RequestEmergency.NEEDS_REGISTER_CERTIFICATE
        403 -> {
            when (responseData.getApiCode()) {
                "password_expired" -> RequestEmergency.NEEDS_UPDATE_PASSWORD
                else -> null
            }
        }
        else -> null
    }
}

/**
 * 204 counts as ok; 300 does not.
 */
internal fun Int.isHttpOk() = this in 200..299
internal fun Int.isInvalidEdoAuthToken() = this == 401
internal fun Int.isServerError() = this in 500..599
