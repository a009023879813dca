/*
 * Runs each step of the password recovery workflow as an HTTP call through the shared
 * RequestDispatcher, naming a method and a path under the password-recovery service. Each method
 * wraps its caller's completion in a dispatcher callback that converts the raw response with
 * toRequestResult. A value mapper pulls the typed result out of the JSON body, and all calls
 * except the availability check also pass an error mapper that turns status codes into
 * RequestError values. The only data carried between calls is the integer handle from
 * fetchPasswordRecoveryCodeHandle, which sendPasswordRecoveryCode puts into its path.
 */
package idpoint.datasource_request.requests_impl

import idpoint.datasource_request.api.Api
import idpoint.datasource_request.api.getBoolean
import idpoint.datasource_request.api.getHandle
import idpoint.datasource_request.api.getList
import idpoint.datasource_request.api.getListString
import idpoint.datasource_request.api.getPasswordRecoveryErrorMapper
import idpoint.datasource_request.api.getString
import idpoint.datasource_request.api.workflowStateValueMapper
import idpoint.datasource_request.helper.toRequestResult
import idpoint.datasource_request.request_controller.RequestDispatcher
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.requests.PasswordRecoveryRequests
import iit.trustlib.kotlin.Result

/**
 * As a value class it holds nothing but the dispatcher, so every method depends only on its
 * arguments and that dispatcher.
 */
@JvmInline
value class PasswordRecoveryRequestsImpl(
    val dispatcher: RequestDispatcher
) : PasswordRecoveryRequests {
    /**
     * Reads the boolean result field; with no error mapper, every failure status gets
     * toRequestResult's own handling.
     */
    override fun fetchPasswordRecoveryAvailability(
        completion: (Result<Boolean, out RequestError>) -> Unit
    ) = dispatcher.request(
        function = RequestDispatcher.Function(
            method = "GET",
            service = "password-recovery"
        ),
        completion = {
            completion(
                it.toRequestResult(
                    valueMapper = { json -> json.getBoolean("result") }
                )
            )
        }
    )

    /**
     * Takes the first entry in confirmation_documents whose type is password-recovery and reads
     * its id as the handle; a missing list or no match ends the ?. chain with null instead of
     * throwing.
     */
    override fun fetchPasswordRecoveryCodeHandle(
        completion: (Result<Int, out RequestError>) -> Unit
    ) = dispatcher.request(
        function = RequestDispatcher.Function(
            method = "GET",
            service = "password-recovery/confirmation-document"
        ),
        completion = {
            completion(
                it.toRequestResult(
                    valueMapper = { json ->
                        json
                            .getList("confirmation_documents")
                            ?.find { item -> item.getString("type") == "password-recovery" }
                            ?.getHandle("id")
                    },
                    errorMapper = Api.getPasswordRecoveryErrorMapper()
                )
            )
        }
    )

    /**
     * The encrypted bytes go out as the file parameter, and the reply's data field is returned as
     * the decrypted string.
     */
    override fun fetchPasswordRecoveryDecryptedPassword(
        encryptedPassword: ByteArray,
        completion: (Result<String, out RequestError>) -> Unit
    ) = dispatcher.request(
        function = RequestDispatcher.Function(
            method = "POST",
            service = "password-recovery/decrypt",
            params = mapOf("file" to encryptedPassword)
        ),
        completion = {
            completion(
                it.toRequestResult(
                    valueMapper = { json -> json.getString("data") },
                    errorMapper = Api.getPasswordRecoveryErrorMapper()
                )
            )
        }
    )

    /**
     * Parses the body with the shared workflowStateValueMapper, the same mapper
     * sendPasswordRecoveryCompleted uses, so both return states in one form.
     */
    override fun fetchPasswordRecoveryState(
        completion: (Result<IDPointWorkflowStateInfo, out RequestError>) -> Unit
    ) = dispatcher.request(
        function = RequestDispatcher.Function(
            method = "GET",
            service = "password-recovery/state"
        ),
        completion = {
            completion(
                it.toRequestResult(
                    valueMapper = Api.workflowStateValueMapper,
                    errorMapper = Api.getPasswordRecoveryErrorMapper()
                )
            )
        }
    )

    /**
     * POST to the base path starts a recovery; only failures are interpreted, since success
     * carries no value.
     */
    override fun sendPasswordRecoveryBegin(
        completion: (Result<Unit, out RequestError>) -> Unit
    ) = dispatcher.request(
        function = RequestDispatcher.Function(
            method = "POST",
            service = "password-recovery"
        ),
        completion = {
            completion(
                it.toRequestResult(
                    errorMapper = { status, json ->
                        when (status) {
                            // Only a 400 is refined: a code of active means a recovery is already
                            // running, and any other code is reported as unavailable; other
                            // statuses return null here.
                            400 -> when (json.getString("code")) {
                                "active" -> RequestError.OperationIsActive
                                else -> RequestError.OperationUnavailable
                            }
                            else -> null
                        }
                    }
                )
            )
        }
    )

    /**
     * The handle from fetchPasswordRecoveryCodeHandle selects the document in the path, and the
     * user's code travels as the code parameter.
     */
    override fun sendPasswordRecoveryCode(
        code: String,
        codeHandle: Int,
        completion: (Result<Unit, out RequestError>) -> Unit
    ) = dispatcher.request(
        function = RequestDispatcher.Function(
            method = "PUT",
            service = "password-recovery/confirmation-document/$codeHandle",
            params = mapOf("code" to code)
        ),
        completion = {
            completion(
                it.toRequestResult(
                    errorMapper = { status, json ->
                        when (status) {
                            // A 400 counts as an invalid code only when the body has a code entry
                            // readable as a list of strings.
                            400 ->
                                if (json.getListString("code") != null) {
                                    RequestError.CodeInvalid
                                } else {
                                    // A 400 without that entry gets no specific error from this
                                    // mapper.
                                    null
                                }
                            // A 404 on the handle path is reported as OperationUnavailable rather
                            // than as an invalid code.
                            404 -> RequestError.OperationUnavailable
                            else -> null
                        }
                    }
                )
            )
        }
    )

    /**
     * Completing returns the resulting workflow state, parsed the same way as
     * fetchPasswordRecoveryState.
     */
    override fun sendPasswordRecoveryCompleted(
        completion: (Result<IDPointWorkflowStateInfo, out RequestError>) -> Unit
    ) = dispatcher.request(
        function = RequestDispatcher.Function(
            method = "PUT",
            service = "password-recovery/complete-recovery"
        ),
        completion = {
            completion(
                it.toRequestResult(
                    valueMapper = Api.workflowStateValueMapper,
                    errorMapper = Api.getPasswordRecoveryErrorMapper()
                )
            )
        }
    )

    /**
     * DELETE on the same base path that sendPasswordRecoveryBegin POSTs to; success carries no
     * value.
     */
    override fun sendPasswordRecoveryInterrupted(
        completion: (Result<Unit, out RequestError>) -> Unit
    ) = dispatcher.request(
        function = RequestDispatcher.Function(
            method = "DELETE",
            service = "password-recovery"
        ),
        completion = {
            completion(
                it.toRequestResult(
                    errorMapper = Api.getPasswordRecoveryErrorMapper()
                )
            )
        }
    )
}
