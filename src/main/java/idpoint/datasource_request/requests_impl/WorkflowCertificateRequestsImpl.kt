/*
 * Turns each workflow certificate operation into one dispatcher call made of a method, a path
 * under workflow/<handle> and, for uploads, a body, then converts the response into a Result
 * through toRequestResult. Each conversion pairs a value mapper with the error mapper built for
 * the same handle. Every method returns the dispatcher's AutoCloseable and reports only through
 * its completion callback. The two fetches that return secret keys add one more check after
 * mapping: a success that carries an empty secret key is reported as a failure instead.
 */
package idpoint.datasource_request.requests_impl

import idpoint.datasource_request.api.Api
import idpoint.datasource_request.api.IDPointCertificateAndSecretKey
import idpoint.datasource_request.api.IDPointCertificateRequestInfo
import idpoint.datasource_request.api.IDPointWorkflowMainInfo
import idpoint.datasource_request.api.certificateIssuingValueMapper
import idpoint.datasource_request.api.getAny
import idpoint.datasource_request.api.getHandle
import idpoint.datasource_request.api.workflowErrorMapper
import idpoint.datasource_request.api.workflowStateValueMapper
import idpoint.datasource_request.helper.toRequestResult
import idpoint.datasource_request.request_controller.RequestDispatcher
import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain.idpoint.IDPointCertificateIssuing
import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointPKCS10AndSecretKey
import idpoint.domain.idpoint.IDPointPKCS7
import idpoint.domain.idpoint.IDPointPKCS7AndSecretKey
import idpoint.domain.idpoint.IDPointWorkflowMainInfo
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.requests.WorkflowCertificateRequests
import iit.trustlib.kotlin.Result

/**
 * The single dispatcher is all the state this value class holds, so any ordering or cancellation
 * between calls depends on the dispatcher, not on this class.
 */
@JvmInline
value class WorkflowCertificateRequestsImpl(private val dispatcher: RequestDispatcher) : WorkflowCertificateRequests {

    /**
     * For handle 5 the path is "workflow/5/cert/secret_key". The response body is mapped straight
     * through the IDPointCertificateAndSecretKey constructor.
     */
    override fun fetchWorkflowCertificateAndSecretKey(workflowHandle: Int,
                                                      completion: (Result<IDPointCertificateAndSecretKey, RequestError>) -> Unit):
            AutoCloseable =
        dispatcher.request(RequestDispatcher.Function("GET", "workflow/${workflowHandle}/cert/secret_key")) { responseBody ->
            val result: Result<IDPointCertificateAndSecretKey, RequestError> =
                responseBody.toRequestResult(
                    ::IDPointCertificateAndSecretKey,
                    Api.workflowErrorMapper(workflowHandle)
                )
            // A mapped success is not passed on as is. If its secretKey is empty, the caller gets
            // RequestError.SecretKeyNotFound instead, so this call never delivers a certificate
            // without its key. Failures from mapping or from the error mapper are passed on
            // unchanged.
            when (result) {
                is Result.Success ->
                    if (result.value.secretKey.isEmpty())
                        completion(Result.Failure(RequestError.SecretKeyNotFound))
                    else
                        completion(result)

                is Result.Failure -> completion(result)
            }
        }

    /**
     * Maps the body through the IDPointCertificateRequestInfo constructor. Errors go through the
     * same workflow error mapper as every other call here.
     */
    override fun fetchWorkflowCertificateRequestInfo(
        workflowHandle: Int,
        completion: (Result<IDPointCertificateRequestInfo, RequestError>) -> Unit
    ): AutoCloseable =
        dispatcher.request(RequestDispatcher.Function("GET", "workflow/$workflowHandle/cert-request-data")) { body ->
            completion(
                body.toRequestResult(
                    ::IDPointCertificateRequestInfo,
                    Api.workflowErrorMapper(workflowHandle),
                )
            )
        }

    /**
     * The body is read as a list. An element is kept only if it has a handle under "id" and also
     * maps to request info; any element missing either is dropped silently. A body that is not a
     * list gives an empty map rather than a failure. When ids repeat, toMap keeps the last
     * element, so [{id:1,a},{id:1,b}] becomes {1:b}.
     */
    override fun fetchWorkflowCertificatesRequestInfo(
        workflowHandle: Int,
        completion: (Result<Map<Int, IDPointCertificateRequestInfo>, RequestError>) -> Unit
    ): AutoCloseable =
        dispatcher.request(RequestDispatcher.Function("GET", "workflow/$workflowHandle/cert-request-data-list")) { body ->
            completion(
                body.toRequestResult(
                    { responseBody ->
                        (responseBody as? List<*>)?.mapNotNull { responseRequestInfo ->
                            responseRequestInfo.getHandle("id")?.let { id ->
                                IDPointCertificateRequestInfo(responseRequestInfo)?.let { id to it }
                            }
                        }?.toMap() ?: mapOf()
                    },
                    Api.workflowErrorMapper(workflowHandle)
                )
            )
        }

    /**
     * Each list element's "certificate" value is mapped on its own, and mapNotNull drops the
     * elements that do not map. The result can therefore hold fewer items than the response did.
     */
    override fun fetchWorkflowReissuedCertificatesAndSecretKeys(workflowHandle: Int,
                                                                completion: (Result<List<IDPointCertificateAndSecretKey>, RequestError>) -> Unit):
            AutoCloseable =
        dispatcher.request(RequestDispatcher.Function("GET", "workflow/${workflowHandle}/cert/secret_key/reissued")) { responseBody ->
            val result: Result<List<IDPointCertificateAndSecretKey>, RequestError> =
                responseBody.toRequestResult(
                    {
                        (it as? List<*>)?.mapNotNull { certData ->
                            IDPointCertificateAndSecretKey(certData.getAny("certificate"))
                        }
                    },
                    Api.workflowErrorMapper(workflowHandle)
                )
            // One empty secret key fails the whole list, so a list with keys ["k1", ""] yields
            // SecretKeyNotFound. An empty list passes, because any is false for it.
            when (result) {
                is Result.Success -> if (result.value.any { it.secretKey.isEmpty() })
                    completion(Result.Failure(RequestError.SecretKeyNotFound))
                else
                    completion(result)

                is Result.Failure -> completion(result)
            }
        }

    /**
     * The body is mapped with the shared certificate-issuing mapper rather than a constructor, on
     * the plain "cert" path for this handle.
     */
    override fun fetchWorkflowReissuedTLSCertificate(
        workflowHandle: Int,
        completion: (Result<IDPointCertificateIssuing, RequestError>) -> Unit
    ): AutoCloseable =
        dispatcher.request(RequestDispatcher.Function("GET", "workflow/${workflowHandle}/cert")) { responseBody ->
            completion(
                responseBody.toRequestResult(
                    Api.certificateIssuingValueMapper,
                    Api.workflowErrorMapper(workflowHandle)
                )
            )
        }

    /**
     * Reissuing uploads a PKCS#7 with its secret key. The server's reply is mapped to workflow
     * state info.
     */
    override fun sendWorkflowCertificateReissuingRequest(workflowHandle: Int,
                                                         pkcs7AndSecretKey: IDPointPKCS7AndSecretKey,
                                                         completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit):
            AutoCloseable {
        // The "key_pair_id" key carries keysLabel. The keys of this map are the wire names the
        // endpoint reads.
        val body = mapOf(
            "key_pair_id" to pkcs7AndSecretKey.keysLabel,
            "pkcs7" to pkcs7AndSecretKey.pkcs7,
            "secret_key" to pkcs7AndSecretKey.secretKey
        )
        return dispatcher.request(RequestDispatcher.Function("PUT", "workflow/${workflowHandle}/pkcs7", body)) { responseBody ->
            completion(
                responseBody.toRequestResult(
                    Api.workflowStateValueMapper,
                    Api.workflowErrorMapper(workflowHandle)
                )
            )
        }
    }

    /**
     * This is the PKCS#10 counterpart of reissuing. It uses the same three fields, but sends them
     * to the "pkcs10" path.
     */
    override fun sendWorkflowCertificateIssuingRequest(
        workflowHandle: Int,
        request: IDPointPKCS10AndSecretKey,
        completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
    ): AutoCloseable {
        val body = mapOf<String, Any>(
            "key_pair_id" to request.keysLabel,
            "pkcs10" to request.pkcs10,
            "secret_key" to request.secretKey
        )
        return dispatcher.request(RequestDispatcher.Function("PUT", "workflow/${workflowHandle}/pkcs10", body)) { responseBody ->
            completion(
                responseBody.toRequestResult(
                    Api.workflowStateValueMapper,
                    Api.workflowErrorMapper(workflowHandle)
                )
            )
        }
    }

    /**
     * Sends several PKCS#10 requests in one PUT. The map key is each request's place in the
     * workflow.
     */
    override fun sendWorkflowCertificatesIssuingRequest(
        workflowHandle: Int,
        requests: Map<Int, IDPointPKCS10AndSecretKey>,
        completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
    ): AutoCloseable {
        // Each entry becomes its own object, and its "id" is set from the map key. The list
        // follows the map's iteration order, so {2:r2, 1:r1} is sent as [{id:2,...},{id:1,...}].
        val body = requests.map { (localOrderInWorkflow, request) ->
            mapOf<String, Any>(
                "id" to localOrderInWorkflow,
                "key_pair_id" to request.keysLabel,
                "pkcs10" to request.pkcs10,
                "secret_key" to request.secretKey
            )
        }
        return dispatcher.request(RequestDispatcher.Function("PUT", "workflow/${workflowHandle}/pkcs10-list", body)) { responseBody ->
            completion(
                responseBody.toRequestResult(
                    Api.workflowStateValueMapper,
                    Api.workflowErrorMapper(workflowHandle)
                )
            )
        }
    }

    /**
     * Revoking sends no body. Unlike the other uploads, the reply is mapped to
     * IDPointWorkflowMainInfo rather than to state info.
     */
    override fun sendWorkflowCertificateRevoke(
        workflowHandle: Int,
        completion: (Result<IDPointWorkflowMainInfo, RequestError>) -> Unit
    ): AutoCloseable =
        dispatcher.request(RequestDispatcher.Function("PUT", "workflow/$workflowHandle/cert/revoke")) { body ->
            completion(
                body.toRequestResult(
                    ::IDPointWorkflowMainInfo,
                    Api.workflowErrorMapper(workflowHandle)
                )
            )
        }

    override fun sendWorkflowTLSCertificateReissuingRequest(
        workflowHandle: Int,
        pkcs7: IDPointPKCS7,
        completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
    ): AutoCloseable {
        // The TLS reissue body has only the key pair label and the PKCS#7. It has no "secret_key"
        // entry, unlike the body built in sendWorkflowCertificateReissuingRequest.
        val body = mapOf(
            "key_pair_id" to pkcs7.keysLabel,
            "pkcs7" to pkcs7.pkcs7,
        )
        // The PUT goes to the "tls/pkcs7" path. Its reply is mapped to workflow state info, just
        // like the other PKCS uploads.
        return dispatcher.request(RequestDispatcher.Function("PUT", "workflow/${workflowHandle}/tls/pkcs7", body)) { responseBody ->
            completion(
                responseBody.toRequestResult(
                    Api.workflowStateValueMapper,
                    Api.workflowErrorMapper(workflowHandle)
                )
            )
        }
    }
}
