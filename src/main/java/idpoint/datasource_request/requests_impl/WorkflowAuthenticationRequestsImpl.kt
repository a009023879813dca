/*
 * Wraps one RequestDispatcher and turns each workflow authentication step into an HTTP-style
 * request on a path built from the workflow handle. Each method builds a
 * RequestDispatcher.Function from a verb, a path and sometimes a single-entry body map, then hands
 * it to dispatcher.request. The dispatcher's callback result goes through toRequestResult, which
 * reads either a "url" string or a value from a shared Api mapper, and the outcome is passed to
 * the caller's completion. Each method returns the dispatcher's AutoCloseable unchanged.
 */
package idpoint.datasource_request.requests_impl

import idpoint.datasource_request.api.Api
import idpoint.datasource_request.api.authenticationErrorMapper
import idpoint.datasource_request.api.authenticationMethodsValueMapper
import idpoint.datasource_request.api.getString
import idpoint.datasource_request.api.workflowStateValueMapper
import idpoint.datasource_request.helper.toRequestResult
import idpoint.datasource_request.request_controller.RequestDispatcher
import idpoint.domain.idpoint.IDPointAuthenticationMethodWithDescription
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.requests.WorkflowAuthenticationRequests
import iit.trustlib.kotlin.Result

/**
 * As a value class, its only state is the dispatcher, so every request made through an instance
 * shares that one dispatcher and nothing is stored between calls.
 */
@JvmInline
value class WorkflowAuthenticationRequestsImpl(
    val dispatcher: RequestDispatcher
) : WorkflowAuthenticationRequests {

    /**
     * GET on the workflow's identification-epgu path; for workflowHandle 42 the path is
     * "workflow/42/identification-epgu". The success value is the "url" string from the response,
     * and failures are shaped by authenticationErrorMapper.
     */
    override fun fetchWorkflowAuthenticationEPGUExternalURL(
        workflowHandle: Int,
        completion: (Result<String, RequestError>) -> Unit
    ): AutoCloseable {
        // The handle from dispatcher.request goes straight back to the caller, so closing it is up
        // to whoever holds the returned AutoCloseable.
        return dispatcher.request(
            RequestDispatcher.Function(
                "GET",
                "workflow/$workflowHandle/identification-epgu"
            )
        ) {
            // completion runs only inside the dispatcher callback and receives whatever
            // toRequestResult builds from that callback's argument.
            completion(
                it.toRequestResult(
                    { response ->
                        response.getString("url")
                    },
                    Api.authenticationErrorMapper
                )
            )
        }
    }

    /**
     * Reads the workflow's "full" resource and decodes it with authenticationMethodsValueMapper
     * into methods with their descriptions.
     */
    override fun fetchWorkflowAuthenticationMethods(
        workflowHandle: Int,
        completion: (Result<List<IDPointAuthenticationMethodWithDescription>, RequestError>) -> Unit
    ): AutoCloseable {
        return dispatcher.request(
            RequestDispatcher.Function(
                "GET",
                "workflow/$workflowHandle/full"
            )
        ) {
            // Unlike every other call in this class, no error mapper is passed here, so failures
            // take whatever form toRequestResult gives when it has only a value mapper.
            completion(
                it.toRequestResult(
                    Api.authenticationMethodsValueMapper
                )
            )
        }
    }

    /**
     * PUT with the passport token under the body key "token"; the reply is decoded into workflow
     * state info, not a URL.
     */
    override fun sendWorkflowAuthenticationPassportToken(
        passportToken: String,
        workflowHandle: Int,
        completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
    ): AutoCloseable {
        return dispatcher.request(
            RequestDispatcher.Function(
                "PUT",
                "workflow/$workflowHandle/identification-passport",
                mapOf("token" to passportToken)
            )
        ) {
            completion(
                it.toRequestResult(
                    Api.workflowStateValueMapper,
                    Api.authenticationErrorMapper
                )
            )
        }
    }

    /**
     * PUT with no body, so the workflow handle in the path is the only input; the reply is
     * workflow state info.
     */
    override fun sendWorkflowAutomaticAuthentication(
        workflowHandle: Int,
        completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
    ): AutoCloseable {
        return dispatcher.request(
            RequestDispatcher.Function(
                "PUT",
                "workflow/$workflowHandle/identification-auto"
            )
        ) {
            completion(
                it.toRequestResult(
                    Api.workflowStateValueMapper,
                    Api.authenticationErrorMapper
                )
            )
        }
    }

    /**
     * GET on identification-ebs/esia; the result is the "url" string from the response.
     */
    override fun fetchWorkflowAuthenticationEBSAuthorizationSession(
        workflowHandle: Int,
        completion: (Result<String, RequestError>) -> Unit
    ): AutoCloseable {
        return dispatcher.request(
            RequestDispatcher.Function(
                "GET",
                "workflow/$workflowHandle/identification-ebs/esia"
            )
        ) {
            completion(
                it.toRequestResult(
                    { response ->
                        response.getString("url")
                    },
                    Api.authenticationErrorMapper
                )
            )
        }
    }

    /**
     * PUT to the same identification-ebs/esia path used by the GET above, with the session code
     * under "code"; the reply is again read as a "url" string.
     */
    override fun sendWorkflowAuthenticationEBSAuthorizationSessionCode(
        sessionCode: String,
        workflowHandle: Int,
        completion: (Result<String, RequestError>) -> Unit
    ): AutoCloseable {
        return dispatcher.request(
            RequestDispatcher.Function(
                "PUT",
                "workflow/$workflowHandle/identification-ebs/esia",
                mapOf("code" to sessionCode)
            )
        ) {
            completion(
                it.toRequestResult(
                    { response ->
                        response.getString("url")
                    },
                    Api.authenticationErrorMapper
                )
            )
        }
    }

    /**
     * The body key here is "verify_token" and the path ends in ebs rather than esia; the result is
     * still a "url" string.
     */
    override fun sendWorkflowAuthenticationEBSVerificationToken(
        verificationToken: String,
        workflowHandle: Int,
        completion: (Result<String, RequestError>) -> Unit
    ): AutoCloseable {
        return dispatcher.request(
            RequestDispatcher.Function(
                "PUT",
                "workflow/$workflowHandle/identification-ebs/ebs",
                mapOf("verify_token" to verificationToken)
            )
        ) {
            completion(
                it.toRequestResult(
                    { response ->
                        response.getString("url")
                    },
                    Api.authenticationErrorMapper
                )
            )
        }
    }

    /**
     * PUT with "code" to ebs-agreement; this is the only identification-ebs call that decodes
     * workflow state info rather than a URL.
     */
    override fun sendWorkflowAuthenticationEBSConfirmationCode(
        confirmationCode: String,
        workflowHandle: Int,
        completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
    ): AutoCloseable {
        return dispatcher.request(
            RequestDispatcher.Function(
                "PUT",
                "workflow/$workflowHandle/identification-ebs/ebs-agreement",
                mapOf("code" to confirmationCode)
            )
        ) {
            completion(
                it.toRequestResult(
                    Api.workflowStateValueMapper,
                    Api.authenticationErrorMapper
                )
            )
        }
    }

    /**
     * GET on identification-esia; the result is the "url" string from the response.
     */
    override fun fetchWorkflowAuthenticationESIAAuthorizationSession(
        workflowHandle: Int,
        completion: (Result<String, RequestError>) -> Unit
    ): AutoCloseable {
        return dispatcher.request(
            RequestDispatcher.Function(
                "GET",
                "workflow/$workflowHandle/identification-esia"
            )
        ) {
            completion(
                it.toRequestResult(
                    { response ->
                        response.getString("url")
                    },
                    Api.authenticationErrorMapper
                )
            )
        }
    }

    /**
     * PUT to the same identification-esia path as the GET above, sending the code under "code";
     * unlike that GET, the reply is decoded as workflow state info.
     */
    override fun sendWorkflowAuthenticationESIAAuthorizationCode(
        code: String,
        workflowHandle: Int,
        completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
    ): AutoCloseable {
        return dispatcher.request(
            RequestDispatcher.Function(
                "PUT",
                "workflow/$workflowHandle/identification-esia",
                mapOf("code" to code)
            )
        ) {
            completion(
                it.toRequestResult(
                    Api.workflowStateValueMapper,
                    Api.authenticationErrorMapper
                )
            )
        }
    }

}
