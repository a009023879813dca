/*
 * Builds the registration calls for a request dispatcher and turns their replies into typed
 * results. Each method hex-encodes its byte arrays into parameters or path segments and wraps them
 * in a Function with an HTTP method and service path. It passes the Function to the dispatcher,
 * then converts the raw result through toRequestResult, with optional value and error mappers,
 * before calling the completion. The same session handle bytes appear in the informer, token and
 * rand paths, and every call returns the dispatcher's AutoCloseable handle.
 */
package idpoint.datasource_request.requests_impl

import idpoint.datasource_request.api.Api
import idpoint.datasource_request.api.autoinformerErrorMapper
import idpoint.datasource_request.api.autoinformerValueMapper
import idpoint.datasource_request.api.getApiCode
import idpoint.datasource_request.helper.toRequestResult
import idpoint.datasource_request.request_controller.RequestDispatcher
import idpoint.datasource_request.request_controller.RequestDispatcher.Function
import idpoint.domain.idpoint.IDPointDispatcherCallInfo
import idpoint.domain.idpoint.IDPointRegistrationRequisites
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.requests.RegistrationRequests
import iit.trustlib.helper.byteArrayOfStringRepresentation
import iit.trustlib.kotlin.Result

/**
 * Holds only the dispatcher, so it keeps no state of its own and each call is independent.
 */
@JvmInline
internal value class RegistrationRequestsImpl(
    val dispatcher: RequestDispatcher
) : RegistrationRequests {

    override fun sendRegistrationRequisites(registrationRequisites: IDPointRegistrationRequisites,
                                            completion: (Result<Unit, out RequestError>) -> Unit) : AutoCloseable {

        // Each byte becomes two lowercase hex digits; for a Byte, %x adds 256 to negative values,
        // so the bytes 0x0A and -1 give "0aff".
        val imageHashString = buildString { registrationRequisites.imageHash.forEach { append("%02x".format(it)) }}
        val deviceCodeString = buildString { registrationRequisites.deviceCode.forEach { append("%02x".format(it)) }}
        val sessionHandleString = buildString { registrationRequisites.sessionHandle.forEach { append("%02x".format(it)) }}

        val function = Function(
            method = "PUT",
            service = "client",
            params = mapOf(
                "CS" to imageHashString,
                "CC" to deviceCodeString,
                "SN" to registrationRequisites.installSerial,
                "TN" to registrationRequisites.phoneNumber,
                "h" to sessionHandleString
            )
        )
        // Uses toRequestResult with no mappers, so success carries Unit and the reply body is not
        // read.
        return dispatcher.request(function) { result ->
            completion(result.toRequestResult())
        }
    }

    override fun sendRegistrationAutoinformerCallRequest(registrationSessionHandle: ByteArray,
                                                         completion: (Result<IDPointDispatcherCallInfo, out RequestError>) -> Unit) : AutoCloseable {

        val registrationSessionHandleString = buildString { registrationSessionHandle.forEach { append("%02x".format(it)) }}

        val function = Function(
            method = "POST",
            service = "informer/$registrationSessionHandleString"
        )
        // Shares both Api autoinformer mappers with the GET on the same informer path below; the
        // two calls differ only in method.
        return dispatcher.request(function) { result ->
            completion(result.toRequestResult(Api.autoinformerValueMapper, Api.autoinformerErrorMapper))
        }
    }

    override fun fetchRegistrationAutoinformerCallState(registrationSessionHandle: ByteArray,
                                                        completion: (Result<IDPointDispatcherCallInfo, out RequestError>) -> Unit) : AutoCloseable {

        val registrationSessionHandleString = buildString { registrationSessionHandle.forEach { append("%02x".format(it)) }}

        val function = Function(
            method = "GET",
            service = "informer/$registrationSessionHandleString"
        )
        // Same path and mappers as the POST above, so its replies decode into the same
        // IDPointDispatcherCallInfo shape.
        return dispatcher.request(function) { result ->
            completion(result.toRequestResult(Api.autoinformerValueMapper, Api.autoinformerErrorMapper))
        }
    }

    override fun fetchRegistrationToken(registrationSessionHandle: ByteArray,
                                        completion: (Result<String, out RequestError>) -> Unit) : AutoCloseable {

        val registrationSessionHandleString = buildString { registrationSessionHandle.forEach { append("%02x".format(it)) }}

        val function = Function(
            method = "GET",
            service = "token/$registrationSessionHandleString"
        )
        // A missing or non-string "token" becomes "", which passes the all() check vacuously and
        // is returned as an empty token. Any character that is not a letter or digit, as in
        // "ab-1", yields null instead. Unicode letters also pass isLetterOrDigit.
        val successMapper: (Any?) -> String? = {
            val token = (it as? Map<*, *>)?.get("token") as? String ?: ""
            token.takeIf { it.all { it.isLetterOrDigit() } }
        }
        return dispatcher.request(function) { result ->
            completion(result.toRequestResult(successMapper))
        }
    }

    override fun fetchRegistrationCode(remoteRandHash: ByteArray,
                                       registrationSessionHandle: ByteArray,
                                       completion: (Result<ByteArray, out RequestError>) -> Unit) : AutoCloseable {

        val registrationSessionHandleString = buildString { registrationSessionHandle.forEach { append("%02x".format(it)) }}
        val remoteRandHashString = buildString { remoteRandHash.forEach { append("%02x".format(it)) }}

        val function = Function(
            method = "PUT",
            service = "rand/$registrationSessionHandleString",
            params = mapOf("g" to remoteRandHashString)
        )

        // Yields null when the body is not a map or "RC" is absent or not a string; otherwise the
        // string is passed to byteArrayOfStringRepresentation.
        val successMapper: (Any?) -> ByteArray? = {
            (it as? Map<*, *>)?.get("RC")?.let { it as? String }?.let { byteArrayOfStringRepresentation(it) }
        }

        val errorMapper: (Int, Any?) -> RequestError? = { errorCode, error ->
            when (errorCode) {
                // A 400 is split by the API code in the error body. An unrecognized code maps to
                // null, leaving the outcome to toRequestResult.
                400 -> {
                    when (error.getApiCode()) {
                        "invalid_g" -> RequestError.CodeInvalid
                        "time_is_up" -> RequestError.CodeExpired
                        else -> null
                    }
                }
                // A 429 maps to CodeAttemptsExceeded whatever the body contains.
                429 -> RequestError.CodeAttemptsExceeded
                else -> null
            }
        }

        return dispatcher.request(function) { result ->
            completion(result.toRequestResult(valueMapper = successMapper, errorMapper = errorMapper))
        }
    }
}
