/*
 * Declares the registration requests. Every method except sendRegistrationRequisites takes a
 * ByteArray registrationSessionHandle. Those handle-based calls start and poll an autoinformer
 * call, fetch a byte code and fetch a String token. Results arrive through the completion's Result
 * with a RequestError subtype, and each call returns an AutoCloseable.
 */
package idpoint.domain_gateway.request.requests

import idpoint.domain.idpoint.IDPointDispatcherCallInfo
import idpoint.domain.idpoint.IDPointRegistrationRequisites
import idpoint.domain_gateway.request.RequestError
import iit.trustlib.kotlin.Result

interface RegistrationRequests {

    /**
     * The only registration method that takes no session handle. It reports just Unit, so nothing
     * it returns can supply a handle.
     */
    fun sendRegistrationRequisites(
        registrationRequisites: IDPointRegistrationRequisites,
        completion: (Result<Unit, out RequestError>) -> Unit
    ): AutoCloseable

    fun sendRegistrationAutoinformerCallRequest(
        registrationSessionHandle: ByteArray,
        completion: (Result<IDPointDispatcherCallInfo, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * Mirrors sendRegistrationAutoinformerCallRequest in both parameters and result type.
     */
    fun fetchRegistrationAutoinformerCallState(
        registrationSessionHandle: ByteArray,
        completion: (Result<IDPointDispatcherCallInfo, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * Takes two ByteArrays, remoteRandHash and the session handle, and yields a ByteArray code.
     */
    fun fetchRegistrationCode(
        remoteRandHash: ByteArray,
        registrationSessionHandle: ByteArray,
        completion: (Result<ByteArray, out RequestError>) -> Unit
    ): AutoCloseable

    fun fetchRegistrationToken(
        registrationSessionHandle: ByteArray,
        completion: (Result<String, out RequestError>) -> Unit
    ): AutoCloseable
}
