/*
 * Implements the account server calls by building a RequestDispatcher.Function (HTTP method,
 * service path, optional params) for each operation and passing it to the shared dispatcher with a
 * completion closure. Each closure converts the raw function result with toRequestResult. Where a
 * payload is expected, a value mapper reads it from the JSON-like response, and the ESIA calls
 * also pass an authentication error mapper. Some calls then remap selected errors before calling
 * the caller's completion. The AutoCloseable from dispatcher.request is returned as is, and the
 * class holds no state besides the dispatcher.
 */
package idpoint.datasource_request.requests_impl

import idpoint.datasource_request.api.Api
import idpoint.datasource_request.api.authenticationErrorMapper
import idpoint.datasource_request.api.IDPointCertificateRequestFields
import idpoint.datasource_request.api.rawValue
import idpoint.datasource_request.api.IDPointClientInfo
import idpoint.datasource_request.api.isServerError
import idpoint.datasource_request.api.IDPointWorkflowState
import idpoint.datasource_request.api.getBoolean
import idpoint.datasource_request.api.getList
import idpoint.datasource_request.api.getString
import idpoint.datasource_request.helper.toRequestResult
import idpoint.datasource_request.request_controller.RequestDispatcher
import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain.idpoint.IDPointWorkflowState as WorkflowState
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.requests.AccountRequests

import iit.trustlib.kotlin.Result

import kotlin.jvm.JvmInline

@JvmInline
internal value class AccountRequestsImpl(val dispatcher: RequestDispatcher) : AccountRequests {

    /**
     * Looks up the account state for a phone number, which is interpolated directly into the
     * reservation/<phone>/keys-recovery path.
     */
    override fun checkAccount(
        phoneNumber: String,
        completion: (Result<AccountRequests.AccountState, RequestError>) -> Unit
    ): AutoCloseable {
        val function = RequestDispatcher.Function(
            method = "GET",
            service = "reservation/$phoneNumber/keys-recovery"
        )
        // Reads "version" only when "result" is true. A null from getString for
        // "identification_state" falls back to WorkflowState.START. For example, a response with
        // result false and no identification_state gives AccountState(START, null).
        val valueMapper: (Any?) -> AccountRequests.AccountState? = {
            val result = it.getBoolean("result")
            val version = if (result) it.getString("version") else null
            val workflowState = it.getString("identification_state")
                ?.let(::IDPointWorkflowState) ?: WorkflowState.START
            AccountRequests.AccountState(workflowState, version)
        }
        return dispatcher.request(
            function = function,
            completion = { functionResult ->
                val requestResult = functionResult.toRequestResult(valueMapper)
                completion(
                    when (requestResult) {
                        is Result.Success -> Result.Success(requestResult.value)
                        is Result.Failure -> Result.Failure(
                            when (requestResult.error) {
                                // A missing object here means no account exists for the phone, so
                                // it is reported as AccountNotFound. Every other error passes
                                // through unchanged.
                                RequestError.ObjectNotFound -> RequestError.AccountNotFound

                                else -> requestResult.error
                            }
                        )
                    }
                )
            }
        )
    }

    /**
     * Registers a consumer. Organization data is sent only when certificate fields are supplied.
     */
    override fun createAccount(
        phoneNumber: String,
        certificateRequestFields: Map<IDPointCertificateRequestField, String>?,
        completion: (Result<Unit, RequestError>) -> Unit
    ): AutoCloseable {
        // "phone" is always present. When certificateRequestFields is non-null, even an empty map
        // adds an empty "org_data" object.
        val parameters = mutableMapOf<String, Any>("phone" to phoneNumber)
        if (certificateRequestFields != null) {
            val organizationData = mutableMapOf<String, Any>()
            // Address fields are sent as a nested "address" object
            val addressData = mutableMapOf<String, Any>()
            for ((field, value) in certificateRequestFields) {
                // Fields flagged as address fields go into the nested map, keyed by rawValue. Two
                // fields sharing a rawValue would overwrite each other, and the last one iterated
                // wins.
                if (field.isAddressField) {
                    addressData[field.rawValue] = value
                    continue
                }
                organizationData[field.rawValue] = value
            }
            // The "address" key is left out when no address fields were given. For example,
            // address field A="x" and plain field B="y" give org_data = {B: "y", address: {A:
            // "x"}}.
            if (addressData.isNotEmpty())
                organizationData["address"] = addressData
            parameters["org_data"] = organizationData
        }
        // No value mapper is passed, so the caller only learns success (Unit) or the converted
        // error.
        return dispatcher.request(
            function = RequestDispatcher.Function(
                method = "POST",
                service = "consumers",
                params = parameters
            ),
            completion = {
                completion(it.toRequestResult())
            }
        )
    }

    /**
     * Sends a PUT without parameters. The outcome reduces to Unit success or the converted error.
     */
    override fun deleteAccount(
        completion: (Result<Unit, RequestError>) -> Unit
    ): AutoCloseable =
        dispatcher.request(
            function = RequestDispatcher.Function(
                method = "PUT",
                service = "delete-key-information"
            ),
            completion = {
                completion(it.toRequestResult())
            }
        )

    override fun fetchAccount(
        completion: (Result<AccountRequests.AccountInfoWithOptions, RequestError>) -> Unit
    ): AutoCloseable {
        // Unlike the other calls, no service path is given, and the null is handed to the
        // dispatcher unchanged.
        val function = RequestDispatcher.Function(
            method = "GET",
            service = null
        )
        // Yields null when IDPointClientInfo cannot be built from the response. Otherwise it pairs
        // the info with options carrying the "is_remotely_identified" flag.
        val valueMapper: (Any?) -> AccountRequests.AccountInfoWithOptions? = {
            IDPointClientInfo(it)?.let { accountInfo ->
                val accountOptions = AccountRequests.AccountOptions(
                    it.getBoolean("is_remotely_identified")
                )
                AccountRequests.AccountInfoWithOptions(accountInfo, accountOptions)
            }
        }
        return dispatcher.request(
            function = function,
            completion = { functionResult ->
                val requestResult = functionResult.toRequestResult(valueMapper)
                completion(
                    when (requestResult) {
                        is Result.Success -> {
                            Result.Success(requestResult.value)
                        }
                        is Result.Failure -> {
                            // ObjectNotFound, and any InvalidResponseStatus whose
                            // statusCode.isServerError() is false, are both reported as
                            // AccountNotFound. Server-side statuses keep their original error, so
                            // the caller can tell a missing account from a server failure.
                            when (requestResult.error) {
                                RequestError.ObjectNotFound ->
                                    Result.Failure(RequestError.AccountNotFound)

                                is RequestError.InvalidResponseStatus ->
                                    if (!(requestResult.error as RequestError.InvalidResponseStatus).statusCode.isServerError())
                                        Result.Failure(RequestError.AccountNotFound)
                                    else Result.Failure(requestResult.error)

                                else -> Result.Failure(requestResult.error)
                            }
                        }
                    }
                )
            }
        )
    }

    /**
     * Returns the "token" string from consumer/b2b-token. The error mapper is passed explicitly as
     * null, and the return type is inferred from dispatcher.request.
     */
    override fun fetchAccountEdoAuthToken(completion: (Result<String, RequestError>) -> Unit) =
        dispatcher.request(
            function = RequestDispatcher.Function(
                method = "GET",
                service = "consumer/b2b-token"
            ),
            completion = { functionResult ->
                val requestResult = functionResult.toRequestResult({ it.getString("token") }, null)
                completion(
                    when (requestResult) {
                        is Result.Success -> Result.Success(requestResult.value)
                        is Result.Failure -> {
                            // Mirrors fetchAccount's remapping but reports OperationUnavailable.
                            // ObjectNotFound and non-server InvalidResponseStatus values both
                            // become OperationUnavailable, while server errors pass through.
                            when (requestResult.error) {
                                RequestError.ObjectNotFound ->
                                    Result.Failure(RequestError.OperationUnavailable)

                                is RequestError.InvalidResponseStatus ->
                                    if (!(requestResult.error as RequestError.InvalidResponseStatus).statusCode.isServerError())
                                        Result.Failure(RequestError.OperationUnavailable)
                                    else Result.Failure(requestResult.error)

                                else ->
                                    Result.Failure(requestResult.error)
                            }
                        }
                    }
                )
            }
        )

    /**
     * Asks for an ESIA authorization URL for the token and phone pair, both interpolated into the
     * path.
     */
    override fun fetchAccountESIAAuthorizationSession(
        requisites: IDPointTokenAndPhone,
        completion: (Result<String?, RequestError>) -> Unit
    ): AutoCloseable =
        dispatcher.request(
            function = RequestDispatcher.Function(
                method = "GET",
                service = "consumers/${requisites.token}/${requisites.phone}/identification-esia"
            ),
            completion = { result ->
                completion(
                    when (val requestResult = result.toRequestResult(
                        { it.getString("url") ?: "" },
                        Api.authenticationErrorMapper
                    )) {
                        is Result.Success ->
                            Result.Success(requestResult.value.takeIf(String::isNotEmpty))
                        is Result.Failure -> {
                            // Errors have already been translated by Api.authenticationErrorMapper
                            // inside toRequestResult, so they are forwarded without further
                            // remapping.
                            Result.Failure(requestResult.error)
                        }
                    }
                )
            }
        )

    /**
     * Starts a client-side ESIA session without token or phone in the path. The result carries
     * both the URL and its state value.
     */
    override fun fetchClientESIAAuthorizationSession(
        completion: (Result<AccountRequests.ClientAuthorizationSession, RequestError>) -> Unit
    ): AutoCloseable {
        val function = RequestDispatcher.Function(
            method = "GET",
            service = "consumers/identification-esia"
        )
        // The response must be a map holding string "url" and "state" values. If either is missing
        // or not a String, the mapper returns null and builds no session.
        val valueMapper: (Any?) -> AccountRequests.ClientAuthorizationSession? = valueMapper@{ json ->
            val parameters = json as? Map<String, Any> ?: return@valueMapper null
            val url = parameters["url"] as? String ?: return@valueMapper null
            val state = parameters["state"] as? String ?: return@valueMapper null
            AccountRequests.ClientAuthorizationSession(url, state)
        }
        return dispatcher.request(
            function = function,
            completion = {
                completion(it.toRequestResult(valueMapper, Api.authenticationErrorMapper))
            }
        )
    }

    /**
     * Authentication failures are translated by Api.authenticationErrorMapper, as in the other
     * ESIA calls.
     */
    override fun sendAccountESIAAuthorizationCode(
        code: String,
        requisites: IDPointTokenAndPhone,
        completion: (Result<Unit, RequestError>) -> Unit
    ): AutoCloseable =
        dispatcher.request(
            function = RequestDispatcher.Function(
                method = "PUT",
                service = "consumers/${requisites.token}/${requisites.phone}/identification-esia",
                params = mapOf("code" to code)
            ),
            completion = {
                completion(it.toRequestResult(Api.authenticationErrorMapper))
            }
        )

    /**
     * Exchanges an ESIA code for the client's phone and organizations. The session value from
     * fetchClientESIAAuthorizationSession's caller is placed in the path, and the code is sent as
     * the "code" param.
     */
    override fun sendClientESIAAuthorizationCode(
        code: String,
        authorizationSession: String,
        completion: (Result<AccountRequests.ClientPhoneAndOrganizations, RequestError>) -> Unit
    ): AutoCloseable {
        val function = RequestDispatcher.Function(
            method = "PUT",
            service = "consumers/$authorizationSession/identification-esia",
            params = mapOf("code" to code)
        )
        // "phone" is required, and the mapper returns null without it. "org" is optional: when
        // getList yields null, organizations stays null rather than empty.
        val valueMapper: (Any?) -> AccountRequests.ClientPhoneAndOrganizations? = valueMapper@{ json ->
            val parameters = json as? Map<String, Any> ?: return@valueMapper null
            val phoneNumber = parameters["phone"] as? String ?: return@valueMapper null
            val organizationsData = json.getList("org")
            // Entries that IDPointCertificateRequestFields cannot build are dropped by mapNotNull.
            // For example, three org entries with one unreadable give a list of two.
            val organizations = organizationsData?.mapNotNull(::IDPointCertificateRequestFields)
            AccountRequests.ClientPhoneAndOrganizations(phoneNumber, organizations)
        }
        return dispatcher.request(
            function = function,
            completion = {
                completion(it.toRequestResult(valueMapper, Api.authenticationErrorMapper))
            }
        )
    }
}
