/*
 * Maps the workflow request interface onto a RequestDispatcher. Each method builds a Function from
 * an HTTP method, a "workflow/..." service path and, for PUTs, a parameter map. It hands that
 * Function to the dispatcher. In the dispatcher's callback, toRequestResult turns the raw result
 * into a typed Result, using a value mapper and an error mapper, and the result is passed to the
 * caller's completion. The only state is the dispatcher, so methods share nothing and may be
 * called in any order. Each method returns the AutoCloseable that the dispatcher gives back.
 */
package idpoint.datasource_request.requests_impl

import idpoint.datasource_request.api.Api
import idpoint.datasource_request.api.IDPointCertificateRequestFields
import idpoint.datasource_request.api.IDPointUnionWithMainInfo
import idpoint.datasource_request.api.IDPointWorkflowTaskInfo
import idpoint.datasource_request.api.IDPointWorkflowWithFullInfo
import idpoint.datasource_request.api.IDPointWorkflowWithMainInfo
import idpoint.datasource_request.api.IDPointWorkflowsWithWizard
import idpoint.datasource_request.api.apiValue
import idpoint.datasource_request.api.getAny
import idpoint.datasource_request.api.getList
import idpoint.datasource_request.api.rawValue
import idpoint.datasource_request.api.workflowErrorMapper
import idpoint.datasource_request.api.workflowStateValueMapper
import idpoint.datasource_request.helper.toRequestResult
import idpoint.datasource_request.request_controller.RequestDispatcher
import idpoint.datasource_request.request_controller.RequestDispatcher.Function
import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain.idpoint.IDPointUnionWithMainInfo
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain.idpoint.IDPointWorkflowStatus
import idpoint.domain.idpoint.IDPointWorkflowTaskInfo
import idpoint.domain.idpoint.IDPointWorkflowWithFullInfo
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.requests.WorkflowRequests
import iit.trustlib.kotlin.Result
import kotlin.jvm.JvmInline

/**
 * As a value class it can hold only this one property, so any per-call or cached state would need
 * a different kind of class.
 */
@JvmInline
value class WorkflowRequestsImpl(
    val dispatcher: RequestDispatcher
) : WorkflowRequests {
    /**
     * The completion carries Unit, so only an error mapper is supplied and a successful response
     * yields no payload.
     */
    override fun deleteWorkflow(
        workflowHandle: Int,
        completion: (Result<Unit, RequestError>) -> Unit,
    ): AutoCloseable = dispatcher.request(Function(
        method = "DELETE",
        service = "workflow/$workflowHandle",
    )) { result ->
        completion(result.toRequestResult(Api.workflowErrorMapper(workflowHandle)))
    }

    /**
     * The whole response goes to the IDPointWorkflowsWithWizard constructor reference. The
     * handle-keyed error mapper is shared with the other handle-based calls.
     */
    override fun fetchWorkflowChain(
        workflowHandle: Int,
        completion: (Result<IDPointWorkflowsWithWizard, RequestError>) -> Unit,
    ): AutoCloseable = dispatcher.request(Function(
        method = "GET",
        service = "workflow/$workflowHandle/chain",
    )) { result ->
        completion(result.toRequestResult(::IDPointWorkflowsWithWizard,
            Api.workflowErrorMapper(workflowHandle)))
    }

    override fun fetchWorkflowClientOrganizations(
        workflowHandle: Int,
        completion: (Result<List<Map<IDPointCertificateRequestField, String>>, RequestError>) -> Unit,
    ) = dispatcher.request(Function(
        method = "GET",
        service = "workflow/$workflowHandle/organization",
    )) { result ->
        completion(result.toRequestResult({
            // Entries under "results" that IDPointCertificateRequestFields returns null for are
            // dropped by mapNotNull. A missing "results" list makes the mapped value itself null.
            it.getList("results")?.mapNotNull(::IDPointCertificateRequestFields)
        }, Api.workflowErrorMapper(workflowHandle)))
    }

    override fun fetchWorkflowMain(
        externalId: String,
        completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit,
    ): AutoCloseable {
        // The result is null only when the main workflow info cannot be built. The "group" union
        // is passed on as built, without the null check that fetchWorkflowFull applies.
        val valueMapper: (Any?) -> IDPointWorkflowWithUnion? = valueMapper@{ o ->
            IDPointWorkflowWithUnion(
                workflow = o.let(::IDPointWorkflowWithMainInfo) ?: return@valueMapper null,
                union = o.getAny("group").let(::IDPointUnionWithMainInfo)
            )
        }
        // The body is ignored here. Only 404 maps to ExternalObjectNotFound carrying the external
        // id, and every other status returns null, leaving it to toRequestResult.
        val errorMapper = { statusCode: Int, _: Any? ->
            when (statusCode) {
                404 -> RequestError.ExternalObjectNotFound(externalId)
                else -> null
            }
        }
        // The external id goes straight into the path with a trailing slash. The handle overload
        // builds the same "workflow/<id>/" path from an Int.
        return dispatcher.request(Function(
            method = "GET",
            service = "workflow/$externalId/",
        )) { result ->
            completion(result.toRequestResult(valueMapper, errorMapper))
        }
    }

    override fun fetchWorkflowMain(
        workflowHandle: Int,
        completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit,
    ): AutoCloseable {
        // This mapping is the same as in the external-id overload, so any change to how the main
        // info or union is read must be made in both places.
        val valueMapper: (Any?) -> IDPointWorkflowWithUnion? = valueMapper@{ o ->
            IDPointWorkflowWithUnion(
                workflow = o.let(::IDPointWorkflowWithMainInfo) ?: return@valueMapper null,
                union = o.getAny("group").let(::IDPointUnionWithMainInfo)
            )
        }
        // Unlike the external-id overload, this one uses the shared handle-keyed error mapper
        // instead of its own 404 mapping.
        return dispatcher.request(Function(
            method = "GET",
            service = "workflow/$workflowHandle/",
        )) { result ->
            completion(result.toRequestResult(valueMapper, Api.workflowErrorMapper(workflowHandle)))
        }
    }

    override fun fetchWorkflowFull(
        workflowHandle: Int,
        completion: (Result<Triple<IDPointWorkflowWithFullInfo, IDPointWorkflowTaskInfo, IDPointUnionWithMainInfo>, RequestError>) -> Unit,
    ): AutoCloseable {
        // The result is null when the full workflow info or the "group" union (which needs an id)
        // cannot be built. Task info is built from the same response whether or not it holds data.
        val valueMapper: (Any?) -> Triple<IDPointWorkflowWithFullInfo, IDPointWorkflowTaskInfo, IDPointUnionWithMainInfo>? = valueMapper@{ o ->
            Triple(
                o.let(::IDPointWorkflowWithFullInfo) ?: return@valueMapper null,
                o.let(::IDPointWorkflowTaskInfo),
                o.getAny("group").let(::IDPointUnionWithMainInfo) ?: return@valueMapper null,
            )
        }
        // The "full" path is also used by fetchWorkflowTask, which keeps only the task part of the
        // same response.
        return dispatcher.request(Function(
            method = "GET",
            service = "workflow/$workflowHandle/full",
        )) { result ->
            completion(result.toRequestResult(valueMapper, Api.workflowErrorMapper(workflowHandle)))
        }
    }

    /**
     * Api.workflowStateValueMapper is shared with both PUT methods, which get the updated state
     * back in the same shape.
     */
    override fun fetchWorkflowState(
        workflowHandle: Int,
        completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit,
    ): AutoCloseable = dispatcher.request(Function(
        method = "GET",
        service = "workflow/$workflowHandle/state",
    )) { result ->
        completion(result.toRequestResult(Api.workflowStateValueMapper,
            Api.workflowErrorMapper(workflowHandle)))
    }

    override fun sendWorkflowClientOrganization(
        workflowHandle: Int,
        organization: Map<IDPointCertificateRequestField, String>,
        completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit,
    ): AutoCloseable = mutableMapOf<String, Any?>().let { params ->
        // address fields are sent as a nested "address" object
        val address = mutableMapOf<String, String?>()
        // Each field is keyed by its rawValue. Address fields go into the nested map and all other
        // fields go to the top level of params.
        organization.forEach { (field, value) ->
            if (field.isAddressField) {
                address[field.rawValue] = value
            } else {
                params[field.rawValue] = value
            }
        }
        // The "address" key is left out when no field is an address field. For example, an
        // organization with only non-address fields sends a flat map with no "address" entry.
        if (address.isNotEmpty()) {
            params["address"] = address
        }
        // The request is made only after params is fully built, because the map is sent as the PUT
        // body parameters.
        dispatcher.request(Function(
            method = "PUT",
            service = "workflow/$workflowHandle/organization",
            params = params,
        )) { result ->
            completion(result.toRequestResult(Api.workflowStateValueMapper,
                Api.workflowErrorMapper(workflowHandle)))
        }
    }

    /**
     * This fetches the whole "full" response and keeps only the task info. Its network cost is
     * therefore the same as fetchWorkflowFull.
     */
    override fun fetchWorkflowTask(
        workflowHandle: Int,
        completion: (Result<IDPointWorkflowTaskInfo, RequestError>) -> Unit,
    ): AutoCloseable = dispatcher.request(Function(
        method = "GET",
        service = "workflow/$workflowHandle/full",
    )) { result ->
        completion(result.toRequestResult({ IDPointWorkflowTaskInfo(it) }, Api.workflowErrorMapper(
            workflowHandle
        )))
    }

    /**
     * A "message" key is added only for a non-null, non-empty message. For example, message "" or
     * null sends just {"state": status.apiValue}.
     */
    override fun sendWorkflowStatus(
        workflowHandle: Int,
        status: IDPointWorkflowStatus,
        message: String?,
        completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit,
    ): AutoCloseable = mutableMapOf<String, Any?>(
        "state" to status.apiValue
    ).apply { message?.takeIf { it.isNotEmpty() }?.let { this["message"] = it } }
        .let { parameters -> dispatcher.request(Function(
        method = "PUT",
        service = "workflow/$workflowHandle/state",
        params = parameters
    )) { result ->
        completion(result.toRequestResult(Api.workflowStateValueMapper, Api.workflowErrorMapper(workflowHandle)))
    } }
}
