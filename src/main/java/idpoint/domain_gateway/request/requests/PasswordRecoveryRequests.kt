/*
 * Declares the password recovery requests: availability, state, begin, code-handle lookup,
 * password decryption, code submission, completion and interruption. The Int code handle fetched
 * here has the same type as the codeHandle argument of sendPasswordRecoveryCode. Results arrive
 * through the completion's Result with a RequestError subtype, and each call returns an
 * AutoCloseable.
 */
package idpoint.domain_gateway.request.requests

import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain_gateway.request.RequestError
import iit.trustlib.kotlin.Result

interface PasswordRecoveryRequests {

    fun fetchPasswordRecoveryAvailability(
        completion: (Result<Boolean, out RequestError>) -> Unit
    ): AutoCloseable

    fun fetchPasswordRecoveryState(
        completion: (Result<IDPointWorkflowStateInfo, out RequestError>) -> Unit
    ): AutoCloseable

    fun sendPasswordRecoveryBegin(
        completion: (Result<Unit, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * Yields the Int value that sendPasswordRecoveryCode takes as codeHandle.
     */
    fun fetchPasswordRecoveryCodeHandle(
        completion: (Result<Int, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * Takes raw encrypted bytes and yields the password as a String.
     */
    fun fetchPasswordRecoveryDecryptedPassword(
        encryptedPassword: ByteArray,
        completion: (Result<String, out RequestError>) -> Unit
    ): AutoCloseable

    fun sendPasswordRecoveryCode(
        code: String,
        codeHandle: Int,
        completion: (Result<Unit, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * Yields a workflow state, whereas sendPasswordRecoveryInterrupted yields only Unit.
     */
    fun sendPasswordRecoveryCompleted(
        completion: (Result<IDPointWorkflowStateInfo, out RequestError>) -> Unit
    ): AutoCloseable

    fun sendPasswordRecoveryInterrupted(
        completion: (Result<Unit, out RequestError>) -> Unit
    ): AutoCloseable
}
