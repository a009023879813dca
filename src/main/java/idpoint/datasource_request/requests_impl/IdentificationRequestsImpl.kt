/*
 * Sends identification requests through a RequestDispatcher and turns each decoded response into a
 * typed Result for the caller's completion callback. Each method builds a
 * RequestDispatcher.Function from an HTTP method and a service path, adding params for PUT bodies.
 * It passes a closure that calls toRequestResult with a value mapper and an error mapper, and
 * returns the AutoCloseable the dispatcher gives back. Fetch methods parse the untyped body into
 * domain types, while send methods only map errors and yield Unit. The class holds no state
 * besides the dispatcher.
 */
package idpoint.datasource_request.requests_impl

import idpoint.datasource_request.api.Api
import idpoint.datasource_request.api.IDPointWorkflowsWithWizard
import idpoint.datasource_request.api.getBoolean
import idpoint.datasource_request.api.certificateIssuingValueMapper
import idpoint.datasource_request.api.getHandle
import idpoint.datasource_request.api.identificationErrorMapper
import idpoint.datasource_request.api.getString
import idpoint.datasource_request.api.workflowStateValueMapper
import idpoint.datasource_request.api.IDPointCertificateRequestInfo
import idpoint.datasource_request.helper.toRequestResult
import idpoint.datasource_request.request_controller.RequestDispatcher
import idpoint.domain.idpoint.IDPointCertificateIssuing
import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointPKCS10
import idpoint.domain.idpoint.IDPointPKCS10AndSecretKey
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.requests.IdentificationRequests

import iit.trustlib.kotlin.Result

/**
 * As an inline value class it carries only the dispatcher, so the wrapper adds no fields of its
 * own.
 */
@JvmInline
value class IdentificationRequestsImpl(val dispatcher: RequestDispatcher) : IdentificationRequests {
  override fun fetchIdentificationCertificatesRequestInfo(completion: (Result<Map<Int, IDPointCertificateRequestInfo>, RequestError>) -> Unit): AutoCloseable =
    dispatcher.request(
      RequestDispatcher.Function(
        method = "GET",
        service = "identification/childs/cert-request-data"
      ),
      { requestResult ->
        completion(requestResult.toRequestResult(fun(anyValue: Any?): Map<Int, IDPointCertificateRequestInfo>? {
          // A body that is not a list makes this mapper return null instead of an empty map, while
          // an empty list yields an empty map.
          val value = anyValue as? List<*> ?: return null
          // An element is kept only if it has an "id" handle and IDPointCertificateRequestInfo
          // accepts it, and the labelled return skips just that element. With duplicate ids, toMap
          // keeps the later one: [{id:1,a},{id:1,b}] gives {1 to b}.
          return value.mapNotNull { item -> item.getHandle("id")?.run { Pair(this, IDPointCertificateRequestInfo(item) ?: return@mapNotNull null) } }.toMap()
        }, with(Api) { this.identificationErrorMapper }))
      }
    )

  /**
   * The IDPointWorkflowsWithWizard constructor reference serves directly as the value mapper.
   */
  override fun fetchIdentificationChain(completion: (Result<IDPointWorkflowsWithWizard, RequestError>) -> Unit): AutoCloseable =
    dispatcher.request(
      RequestDispatcher.Function(
        method = "GET",
        service = "identification/chain/"
      ),
      { requestResult ->
        completion(requestResult.toRequestResult(::IDPointWorkflowsWithWizard, with(Api) { this.identificationErrorMapper }))
      }
    )

  override fun fetchIdentificationIssuedTLSCertificate(completion: (Result<Pair<IDPointCertificateIssuing, Boolean>, RequestError>) -> Unit): AutoCloseable =
    dispatcher.request(
      RequestDispatcher.Function(
        method = "GET",
        service = "identification/cert"
      ),
      { requestResult ->
        completion(requestResult.toRequestResult(fun (anyValue: Any?): Pair<IDPointCertificateIssuing, Boolean>? {
          // If the certificate part cannot be mapped, the whole pair is null, and the reissue flag
          // is not looked at.
          val value = with(Api) { certificateIssuingValueMapper(anyValue) } ?: return null
          // The flag is read from the same top-level body the certificate was mapped from.
          val reissueAvailable = anyValue.getBoolean("reissue_available")
          return Pair(value, reissueAvailable)
        }, with(Api) { this.identificationErrorMapper }))
      }
    )

  /**
   * Both the value mapper and the error mapper are the shared ones from Api.
   */
  override fun fetchIdentificationState(completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit): AutoCloseable =
    dispatcher.request(
      RequestDispatcher.Function(
        method = "GET",
        service = "identification/state"
      ),
      { requestResult ->
        completion(requestResult.toRequestResult(with(Api) { this.workflowStateValueMapper }, with(Api) { this.identificationErrorMapper }))
      }
    )

  /**
   * Unlike the childs variant, the whole body is handed to IDPointCertificateRequestInfo as a
   * single object with no id lookup.
   */
  override fun fetchIdentificationTLSCertificateRequestInfo(completion: (Result<IDPointCertificateRequestInfo, RequestError>) -> Unit): AutoCloseable =
    dispatcher.request(
      RequestDispatcher.Function(
        method = "GET",
        service = "identification/cert-request-data"
      ),
      { requestResult ->
        completion(requestResult.toRequestResult({ anyValue -> IDPointCertificateRequestInfo(anyValue) }, with(Api) { this.identificationErrorMapper }))
      }
    )

  override fun sendIdentificationCertificatesIssuingRequest(
    handlesWithRequests: Map<Int, IDPointPKCS10AndSecretKey>,
    completion: (Result<Unit, RequestError>) -> Unit
  ): AutoCloseable {
    // Each map entry becomes one JSON-style object, so an empty map sends an empty list. For
    // example, {3 to r} becomes
    // [{"id":3,"key_pair_id":r.keysLabel,"pkcs10":r.pkcs10,"secret_key":r.secretKey}].
    val bodyObject = handlesWithRequests.map { (handle, request) ->
      mapOf(
        "id" to handle,
        "key_pair_id" to request.keysLabel,
        "pkcs10" to request.pkcs10,
        "secret_key" to request.secretKey
      )
    }
    // Only an error mapper is given, so success carries Unit and any response body is not parsed.
    return dispatcher.request(
      RequestDispatcher.Function(
        method = "PUT",
        service = "identification/childs/pkcs10",
        params = bodyObject
      ),
      { requestResult ->
        completion(requestResult.toRequestResult(with(Api) { this.identificationErrorMapper }))
      }
    )
  }

  override fun sendIdentificationTLSCertificateIssuingRequest(
    request: IDPointPKCS10,
    completion: (Result<Unit, RequestError>) -> Unit
  ): AutoCloseable {
    // Unlike the batch request, this body has no "id" or "secret_key" field.
    val bodyObject = mapOf(
      "key_pair_id" to request.keysLabel,
      "pkcs10" to request.pkcs10
    )
    return dispatcher.request(
      RequestDispatcher.Function(
        method = "PUT",
        service = "identification/pkcs10",
        params = bodyObject
      ),
      { requestResult ->
        completion(requestResult.toRequestResult(with(Api) { this.identificationErrorMapper }))
      }
    )
  }

  /**
   * This POST sends no params and uses its own inline error mapper instead of
   * identificationErrorMapper.
   */
  override fun sendIdentificationRecoveryBegin(completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable {
    return dispatcher.request(
      RequestDispatcher.Function(
        method = "POST",
        service = "identification"
      ),
      { requestResult ->
        completion(
          requestResult.toRequestResult(
            // Only HTTP 400 is mapped: code "active" means the operation is already running
            fun (httpCode: Int, anyValue: Any?): RequestError? {
              // For any other status, returning null leaves the error unmapped by this function.
              if (httpCode != 400) return null
              // A 400 with any other code, or with no code, becomes OperationUnavailable.
              return if (anyValue.getString("code") == "active")
                RequestError.OperationIsActive
              else
                RequestError.OperationUnavailable
            }
          )
        )
      }
    )
  }
}
