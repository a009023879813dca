/*
 * Implements the account key and certificate requests on top of a RequestDispatcher. Each method
 * builds a RequestDispatcher.Function from an HTTP verb, a relative path and an optional body,
 * then passes it to the dispatcher. The raw reply is converted with toRequestResult before it
 * reaches the caller's completion. Value mappers read fields out of the untyped response element
 * through the get* helpers. Error mappers on the workflow-starting calls turn a 400 status into
 * OperationUnavailable. Each method returns the dispatcher's AutoCloseable handle unchanged, and
 * no state is kept besides the dispatcher.
 */
package idpoint.datasource_request.requests_impl

import idpoint.datasource_request.api.getAny
import idpoint.datasource_request.api.getBoolean
import idpoint.datasource_request.api.getByteArray
import idpoint.datasource_request.api.getListString
import idpoint.datasource_request.api.getMap
import idpoint.datasource_request.api.getString
import idpoint.datasource_request.api.IDPointWorkflowWithUnion
import idpoint.datasource_request.helper.toRequestResult
import idpoint.datasource_request.request_controller.RequestDispatcher
import idpoint.domain.idpoint.IDPointSecretKey
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.requests.AccountCertificateRequests
import iit.trustlib.kotlin.Result

/**
 * As a value class it wraps only the dispatcher and adds no state, so every call goes straight
 * through that one dispatcher.
 */
@JvmInline
value class AccountCertificateRequestsImpl(val dispatcher: RequestDispatcher) :
    AccountCertificateRequests {

    /**
     * Sends the labels as a PUT to keys-non-active under key_pair_ids; an empty list is still
     * sent, and with no value mapper a success carries only Unit.
     */
    override fun deleteAccountKeys(
        keysLabels: List<String>,
        completion: (Result<Unit, RequestError>) -> Unit
    ): AutoCloseable =
        dispatcher.request(
            RequestDispatcher.Function(
                "PUT",
                "keys-non-active",
                mapOf("key_pair_ids" to keysLabels)
            ),
        ) { result ->
            completion(result.toRequestResult())
        }

    /**
     * Reads the capability flags with a single GET; the mapper builds AccountCapabilities from the
     * top-level fields of the response.
     */
    override fun fetchAccountCapabilities(completion: (Result<AccountCertificateRequests.AccountCapabilities, RequestError>) -> Unit): AutoCloseable {
        val function = RequestDispatcher.Function("GET", "certificate-issuing-available")
        // The FNS url is kept only when its is_available flag is true: a reply with url "u" and
        // is_available false yields null, so callers can treat a non-null url as the sign that
        // issuing is open.
        val valueMapper = { element: Any? ->
            val fnsCertificate = element.getMap("fns-certificate-issuing")
            val fnsCertificateIssuingUrl = fnsCertificate.getString("url")
            val fnsCertificateAvailable = fnsCertificate.getBoolean("is_available")

            val organizationCertificate = element.getMap("organization-certificate-issuing")
            val organizationCertificateAvailable = organizationCertificate.getBoolean("is_available")

            val qualifiedCertificateAvailable = element.getBoolean("qualified-certificate-issuing")

            val stateEmployeeCertificateAvailable = element.getBoolean("state-employee-certificate-issuing")

            val certificateReissuingAvailable = element.getBoolean("tls-certificate-reissuing")

            AccountCertificateRequests.AccountCapabilities(if (fnsCertificateAvailable) fnsCertificateIssuingUrl else null,
                organizationCertificateAvailable,
                qualifiedCertificateAvailable,
                stateEmployeeCertificateAvailable,
                certificateReissuingAvailable)
        }
        // The mapper runs inside toRequestResult, so it only shapes the value of this request's
        // reply.
        return dispatcher.request(function) {
            completion(it.toRequestResult(valueMapper))
        }
    }

    /**
     * Null is passed as the error mapper, so unlike the issuing calls no status is turned into
     * OperationUnavailable here; the value is the key_pair_ids string list.
     */
    override fun fetchAccountNonactiveKeys(completion: (Result<List<String>, RequestError>) -> Unit): AutoCloseable =
        dispatcher.request(
            RequestDispatcher.Function("GET", "keys-non-active")
        ) { result ->
            completion(result.toRequestResult({ element: Any? ->
                element.getListString("key_pair_ids")
            }, null))
        }

    /**
     * GET secret-key returns a list of key records that are turned into IDPointSecretKey values.
     */
    override fun fetchAccountSecretKeys(completion: (Result<List<IDPointSecretKey>, RequestError>) -> Unit): AutoCloseable {
        val function = RequestDispatcher.Function(
            "GET",
            "secret-key"
        )
        // A reply that is not a list gives a null value, and any item missing key_pair_id or
        // secret_key is dropped: three items where one lacks secret_key give a list of two.
        val valueMapper = { element: Any? ->
            (element as? List<*>)?.mapNotNull { item ->
                item.getString("key_pair_id")?.let { id ->
                    item.getByteArray("secret_key")?.let { secret -> IDPointSecretKey(secret, id) }
                }
            }
        }
        // Only failures are examined; a success is forwarded unchanged.
        return dispatcher.request(function) { result ->
            when (val value = result.toRequestResult(valueMapper)) {
                is Result.Success -> completion(value)
                is Result.Failure -> {
                    // A 403 status means there are no keys to report
                    if (value.error != RequestError.InvalidResponseStatus(403))
                        // Any other failure, including other statuses, reaches the caller
                        // unchanged.
                        completion(value)
                    else
                        completion(Result.Success(emptyList()))
                }
            }
        }
    }

    /**
     * newKeys only changes the field name that holds the bytes: with newKeys true a key labelled
     * "a" is sent as key_pair_id "a" plus new_secret_key, otherwise as key_pair_id "a" plus
     * secret_key.
     */
    override fun sendAccountSecretKeys(
        secretKeys: List<IDPointSecretKey>,
        newKeys: Boolean,
        completion: (Result<Unit, RequestError>) -> Unit
    ): AutoCloseable =
        dispatcher.request(
            RequestDispatcher.Function(
                "POST",
                "secret-key",
                if (newKeys) secretKeys.map { mapOf("key_pair_id" to it.keysLabel, "new_secret_key" to it.secretKey) }
                else secretKeys.map { mapOf("key_pair_id" to it.keysLabel, "secret_key" to it.secretKey) }
            ),
        ) { result ->
            when (val value = result.toRequestResult()) {
                is Result.Success -> completion(value)
                is Result.Failure -> {
                    // A 403 status is reported as success
                    if (value.error != RequestError.InvalidResponseStatus(403))
                        // Other failures are passed through, so a caller sees an error only for
                        // statuses other than 403.
                        completion(value)
                    else
                        completion(Result.Success(Unit))
                }
            }
        }

    /**
     * The errorMapper returns null for every code except 400, leaving those codes to the default
     * handling in toRequestResult.
     */
    override fun sendOrganizationCertificateIssuingBegin(completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable {
        val function = RequestDispatcher.Function("POST", "organization-certificate-issuing")
        // A 400 status means the operation is unavailable
        val errorMapper = { code: Int, _: Any? -> if (code != 400) null else RequestError.OperationUnavailable }
        // The success value is the raw workflow field, wrapped in IDPointWorkflowWithUnion without
        // further checks.
        val valueMapper = { element: Any? -> IDPointWorkflowWithUnion(element.getAny("workflow")) }
        return dispatcher.request(function) { result ->
            completion(result.toRequestResult(valueMapper, errorMapper))
        }
    }

    /**
     * Same flow as the organization call, aimed at issuing/fns-certificate.
     */
    override fun sendFnsCertificateIssuingBegin(completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable {
        val function = RequestDispatcher.Function("POST", "issuing/fns-certificate")
        // A 400 status means the operation is unavailable
        val errorMapper = { code: Int, _: Any? -> if (code != 400) null else RequestError.OperationUnavailable }
        val valueMapper = { element: Any? -> IDPointWorkflowWithUnion(element.getAny("workflow")) }
        return dispatcher.request(function) { result ->
            completion(result.toRequestResult(valueMapper, errorMapper))
        }
    }

    /**
     * Same flow again, aimed at certificate-reissuing.
     */
    override fun sendAccountTLSCertificateReissuingBegin(completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable {
        val function = RequestDispatcher.Function("POST", "certificate-reissuing")
        // A 400 status means the operation is unavailable
        val errorMapper = { code: Int, _: Any? -> if (code != 400) null else RequestError.OperationUnavailable }
        val valueMapper = { element: Any? -> IDPointWorkflowWithUnion(element.getAny("workflow")) }
        return dispatcher.request(function) { result ->
            completion(result.toRequestResult(valueMapper, errorMapper))
        }
    }

    override fun sendQualifiedCertificateIssuingBegin(
        requisites: IDPointTokenAndPhone,
        completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
    ): AutoCloseable {
        // Token and phone are put into the path as given, giving
        // consumers/<token>/<phone>/qualified-certificate-issuing, and no body is sent.
        val function = RequestDispatcher.Function("POST", "consumers/${requisites.token}/${requisites.phone}/qualified-certificate-issuing")
        // A 400 status means the operation is unavailable
        val errorMapper = { code: Int, _: Any? -> if (code != 400) null else RequestError.OperationUnavailable }
        val valueMapper = { element: Any? -> IDPointWorkflowWithUnion(element.getAny("workflow")) }
        return dispatcher.request(function) { result ->
            completion(result.toRequestResult(valueMapper, errorMapper))
        }
    }

    /**
     * Same flow as the qualified call; only the last path segment differs.
     */
    override fun sendServiceCertificateIssuingBegin(
        requisites: IDPointTokenAndPhone,
        completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
    ): AutoCloseable {
        // The path ends in state-employee-certificate-issuing, which is the only difference from
        // the qualified request.
        val function = RequestDispatcher.Function("POST", "consumers/${requisites.token}/${requisites.phone}/state-employee-certificate-issuing")
        // A 400 status means the operation is unavailable
        val errorMapper = { code: Int, _: Any? -> if (code != 400) null else RequestError.OperationUnavailable }
        val valueMapper = { element: Any? -> IDPointWorkflowWithUnion(element.getAny("workflow")) }
        return dispatcher.request(function) { result ->
            completion(result.toRequestResult(valueMapper, errorMapper))
        }
    }
}
