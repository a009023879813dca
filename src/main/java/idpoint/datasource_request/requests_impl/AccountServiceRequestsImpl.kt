/*
 * Implements the account service requests by turning each call into a RequestDispatcher.Function,
 * which holds an HTTP method, a service path and optional params, and handing it to the one
 * dispatcher. Every method gives the dispatcher a callback. The callback converts the raw result
 * with toRequestResult and passes it to the caller's completion. Some calls also pass a value
 * mapper that parses the untyped body into a domain model, an error mapper for specific status
 * codes, or both. Each method returns the AutoCloseable from dispatcher.request, and the class
 * keeps no state besides the dispatcher.
 */
package idpoint.datasource_request.requests_impl

import idpoint.datasource_request.api.Api
import idpoint.datasource_request.api.IDPointGuide
import idpoint.datasource_request.api.IDPointGuideData
import idpoint.datasource_request.api.IDPointUnionWithMainInfo
import idpoint.datasource_request.api.IDPointWorkflowWithMainInfo
import idpoint.datasource_request.api.apiFullRepresentation
import idpoint.datasource_request.api.autoinformerErrorMapper
import idpoint.datasource_request.api.autoinformerValueMapper
import idpoint.datasource_request.api.getAny
import idpoint.datasource_request.api.getString
import idpoint.datasource_request.helper.toRequestResult
import idpoint.datasource_request.request_controller.RequestDispatcher
import idpoint.domain.idpoint.IDPointDispatcherCallInfo
import idpoint.domain.idpoint.IDPointGuide as IDPointGuideModel
import idpoint.domain.idpoint.IDPointGuideData as IDPointGuideDataModel
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.requests.AccountServiceRequests
import iit.trustlib.kotlin.Result

/**
 * Wraps only the dispatcher, so every request goes through that single instance.
 */
@JvmInline
value class AccountServiceRequestsImpl(val dispatcher: RequestDispatcher) : AccountServiceRequests {

    override fun fetchAgreementGuide(
        guideIdentifier: String,
        completion: (Result<IDPointGuideDataModel, RequestError>) -> Unit
    ): AutoCloseable {
        // The identifier goes straight into the path, so an identifier of 42 requests
        // "document/42".
        val function = RequestDispatcher.Function(
            method = "GET",
            service = "document/$guideIdentifier"
        )

        return dispatcher.request(function) { result ->
            val valueMapping = ::IDPointGuideData
            completion(result.toRequestResult(valueMapping))
        }
    }

    override fun fetchAgreementList(completion: (Result<List<IDPointGuideModel>, RequestError>) -> Unit): AutoCloseable {
        val function = RequestDispatcher.Function(
            method = "GET",
            service = "document"
        )

        return dispatcher.request(function) { result ->
            val valueMapping: (Any?) -> List<IDPointGuideModel>? = { any ->
                (any as? List<*>)?.mapNotNull { item ->
                    IDPointGuide(item)
                }
            }
            completion(result.toRequestResult(valueMapping))
        }
    }

    override fun findWorkflow(
        externalId: String,
        completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit
    ): AutoCloseable {
        val function = RequestDispatcher.Function(
            method = "GET",
            service = "workflow/$externalId/"
        )

        // The workflow is parsed from the whole body and the union from its nested "group" object.
        // If either one fails, the mapper returns null instead of a partial result.
        val valueMapping: (Any?) -> IDPointWorkflowWithUnion? = mapping@{ any ->
            val workflowInfo = IDPointWorkflowWithMainInfo(any) ?: return@mapping null
            val unionInfo = IDPointUnionWithMainInfo(any.getAny("group")) ?: return@mapping null
            IDPointWorkflowWithUnion(workflowInfo, unionInfo)
        }

        return dispatcher.request(function) { result ->
            completion(result.toRequestResult(valueMapping))
        }
    }

    override fun sendNotificationToken(
        deviceToken: String,
        deviceType: String,
        completion: (Result<Unit, RequestError>) -> Unit
    ): AutoCloseable {
        // Both values are sent as params under the keys "token" and "type".
        val function = RequestDispatcher.Function(
            method = "POST",
            service = "notification-token",
            params = mapOf(
                "token" to deviceToken,
                "type" to deviceType
            )
        )
        return dispatcher.request(function) { result ->
            completion(result.toRequestResult())
        }
    }

    override fun sendSystemInfo(
        systemInfo: AccountServiceRequests.SystemInfo,
        initialization: Boolean,
        completion: (Result<Unit, RequestError>) -> Unit
    ): AutoCloseable {
        // When initialization is true the request uses POST; otherwise the same payload goes out
        // with PUT.
        val method = when (initialization) {
            true -> "POST"
            else -> "PUT"
        }

        // Only non-null fields are added, so missing values are left out of the request rather
        // than sent as null. The keys keep the server's names, so phoneNumber is sent as
        // "sim_serial".
        val parameters = mutableMapOf<String, Any?>()
        if (systemInfo.cryptoToken != null) {
            parameters["skzi_serial"] = systemInfo.cryptoToken
        }
        if (systemInfo.cryptoSerial != null) {
            parameters["distributor_serial"] = systemInfo.cryptoSerial
        }
        if (systemInfo.phoneNumber != null) {
            parameters["sim_serial"] = systemInfo.phoneNumber
        }
        if (systemInfo.deviceModel != null) {
            parameters["model"] = systemInfo.deviceModel
        }
        // nfc is the only field added without a null check, so it is present in every request.
        parameters["nfc"] = systemInfo.deviceSupportNfc
        if (systemInfo.operationSystemName != null) {
            parameters["type"] = systemInfo.operationSystemName
        }
        if (systemInfo.operationSystemVersion != null) {
            parameters["version"] = systemInfo.operationSystemVersion
        }
        if (systemInfo.applicationVersion != null) {
            parameters["app_version"] = systemInfo.applicationVersion
        }

        val function = RequestDispatcher.Function(
            method = method,
            service = "skzi-info",
            params = parameters
        )
        // Only a 400 response whose body has a "non_field_errors" entry becomes
        // OperationUnavailable. Any other code or body returns null, which leaves the error to
        // toRequestResult's own handling.
        val errorMapping: (Int, Any?) -> RequestError.OperationUnavailable? = { code, body ->
            when {
                (code == 400 && body.getAny("non_field_errors") != null) -> {
                    RequestError.OperationUnavailable
                }
                else -> {
                    null
                }
            }
        }
        // Only the error mapper is passed here, because the completion expects Unit and needs no
        // body parsing.
        return dispatcher.request(function) { result ->
            completion(result.toRequestResult(errorMapping))
        }
    }

    override fun sendAutoinformerCallRequest(
        phoneNumber: String,
        completion: (Result<IDPointDispatcherCallInfo, RequestError>) -> Unit
    ): AutoCloseable {
        // This uses the same "call/<phone>" path as fetchAutoinformerCallState, with POST instead
        // of GET.
        val function = RequestDispatcher.Function(
            method = "POST",
            service = "call/$phoneNumber"
        )

        return dispatcher.request(function) { result ->
            val valueMapping = Api.autoinformerValueMapper
            val errorMapping = Api.autoinformerErrorMapper
            // The shared autoinformer mappers give the send and fetch calls the same result and
            // error shapes.
            completion(result.toRequestResult(valueMapping, errorMapping))
        }
    }

    override fun fetchAutoinformerCallState(
        phoneNumber: String,
        completion: (Result<IDPointDispatcherCallInfo, RequestError>) -> Unit
    ): AutoCloseable {
        val function = RequestDispatcher.Function(
            method = "GET",
            service = "call/$phoneNumber"
        )

        return dispatcher.request(function) { result ->
            val valueMapping = Api.autoinformerValueMapper
            val errorMapping = Api.autoinformerErrorMapper
            completion(result.toRequestResult(valueMapping, errorMapping))
        }
    }

    override fun sendLicenseAgreementAccepting(
        acceptingTime: Long,
        completion: (Result<Unit, RequestError>) -> Unit
    ): AutoCloseable {
        // The agreement flag is always true, and acceptingTime is formatted by
        // apiFullRepresentation before it is sent as "date_agreement".
        val function = RequestDispatcher.Function(
            method = "POST",
            service = "licence-agreement",
            params = mapOf(
                "agreement" to true,
                "date_agreement" to acceptingTime.apiFullRepresentation
            )
        )

        return dispatcher.request(function) { result ->
            completion(result.toRequestResult())
        }
    }

    override fun fetchAccountEnvironmentInfo(completion: (Result<String?, RequestError>) -> Unit): AutoCloseable {
        val function = RequestDispatcher.Function(
            method = "GET",
            service = "alert"
        )

        return dispatcher.request(function) { result ->
            val valueMapping: (Any?) -> String? = { any ->
                any.getString("text")
            }
            val requestResult = result.toRequestResult(valueMapping)

            // A missing alert is reported as success without text
            when (requestResult) {
                is Result.Success -> {
                    // The value is rewrapped as a new Success typed String? so that both branches
                    // give the completion one result type.
                    Result.Success<String?, RequestError>(requestResult.value)
                }
                is Result.Failure -> {
                    when (requestResult.error) {
                        // Only ObjectNotFound becomes a success with null. Every other error is
                        // passed through as a Failure unchanged.
                        RequestError.ObjectNotFound -> Result.Success<String?, RequestError>(null)
                        else -> Result.Failure<String?, RequestError>(requestResult.error)
                    }
                }
            }.let { newRequestResult ->
                completion(newRequestResult)
            }
        }
    }
}
