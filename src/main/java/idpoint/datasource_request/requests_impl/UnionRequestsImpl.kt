/*
 * Builds paged GET requests for certificate, group and workflow lists, sends them through the
 * injected dispatcher, and turns each JSON reply into domain objects for the caller's completion.
 * Every method follows the same path: it assembles query items, wraps them in a
 * RequestDispatcher.Function, calls dispatcher.request, maps the result with toRequestResult, and
 * passes the mapped result to completion. Paging uses offset and limit, and a page counts as final
 * when the reply's "next" value reads as null. Entries that fail to parse are dropped by
 * mapNotNull, so one bad entry does not fail the page. Each method hands back the AutoCloseable
 * the dispatcher returns.
 */
package idpoint.datasource_request.requests_impl

import idpoint.datasource_request.api.IDPointUnionWithMainInfo as unionWithMainInfoOf
import idpoint.datasource_request.api.IDPointWorkflowWithMainInfo as workflowWithMainInfoOf
import idpoint.datasource_request.api.getList
import idpoint.datasource_request.api.getMap
import idpoint.datasource_request.api.getString
import idpoint.datasource_request.helper.toRequestResult
import idpoint.datasource_request.request_controller.RequestDispatcher
import idpoint.domain.idpoint.IDPointUnionWithActiveWorkflow
import idpoint.domain.idpoint.IDPointUnionWithMainInfo
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain.idpoint.IDPointWorkflowFilter
import idpoint.domain.idpoint.IDPointWorkflowWithMainInfo
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.requests.UnionRequests
import iit.trustlib.helper.urlQueryString
import iit.trustlib.kotlin.Result

/**
 * Holds nothing but the dispatcher, so calls share no state and each request stands on its own.
 */
@JvmInline
internal value class UnionRequestsImpl(private val dispatcher: RequestDispatcher) : UnionRequests {

    /**
     * The completion gets the page's certificates, the final-page flag, and the active
     * certificates, which are non-null only when listOffset is 0 and the reply carries
     * "active_cert_results".
     */
    override fun fetchCertificateList(
        listOffset: Int,
        listSize: Int,
        completion: (Result<Triple<List<IDPointWorkflowWithMainInfo>, Boolean, List<IDPointWorkflowWithMainInfo>?>, RequestError>) -> Unit
    ): AutoCloseable {

        val queryItems: MutableMap<String, Any> = mutableMapOf(
            "offset" to listOffset,
            "limit" to listSize,
        )
        // With offset 0 and limit 20 the items are offset=0, limit=20 and return_active_cert=true,
        // while offset 20 sends only offset and limit; the mapper below checks the same condition.
        if (listOffset == 0) {
            queryItems["return_active_cert"] = true
        }
        val request = RequestDispatcher.Function(
            method = "GET",
            service = "workflow/cert?${String.urlQueryString(queryItems)}"
        )
        // The callback runs when the dispatcher delivers the reply, and it still sees the captured
        // listOffset.
        return dispatcher.request(request) { result ->
            val mapped = result.toRequestResult(valueMapper = { json ->
                val requests = json.getList("results")
                    ?.mapNotNull(::workflowWithMainInfoOf)
                    ?: emptyList()
                val isFinalPage = (json.getString("next") == null)

                // Active certificates are only reported with the first page
                val active =
                    (if (listOffset == 0) json.getList("active_cert_results") else null)
                        ?.mapNotNull(::workflowWithMainInfoOf)

                Triple(requests, isFinalPage, active)
            })
            completion(mapped)
        }
    }

    override fun fetchUnionList(
        listOffset: Int,
        listSize: Int,
        completion: (Result<Pair<List<IDPointUnionWithActiveWorkflow>, Boolean>, RequestError>) -> Unit
    ): AutoCloseable {

        val queryItems: Map<String, Any> = mapOf(
            "offset" to listOffset,
            "limit" to listSize,
        )
        val request = RequestDispatcher.Function(
            method = "GET",
            service = "group?${String.urlQueryString(queryItems)}"
        )
        return dispatcher.request(request) { result ->
            val mapped = result.toRequestResult(valueMapper = { json ->
                val list = json.getList("results")
                    ?.mapNotNull { element ->
                        val item = unionWithMainInfoOf(element) ?: return@mapNotNull null
                        // A union is dropped only when the union itself fails to parse, because
                        // its "last_workflow" object is converted separately and that result does
                        // not decide whether the entry is kept.
                        val lastWorkflowObj = element.getMap("last_workflow")
                        val lastWorkflow = workflowWithMainInfoOf(lastWorkflowObj)
                        IDPointUnionWithActiveWorkflow(item, lastWorkflow)
                    } ?: emptyList()
                val isFinalPage = json.getString("next") == null
                list to isFinalPage
            })
            completion(mapped)
        }
    }

    /**
     * The query comes from the category's defaults, with the optional filter replacing state or
     * type, as set out in toQueryString.
     */
    override fun fetchWorkflowList(
        category: IDPointWorkflowCategory,
        filter: IDPointWorkflowFilter?,
        listOffset: Int,
        listSize: Int,
        completion: (Result<Pair<List<IDPointWorkflowWithMainInfo>, Boolean>, RequestError>) -> Unit
    ): AutoCloseable {

        val request = RequestDispatcher.Function(
            method = "GET",
            service = "workflow?${category.toQueryString(
                filter = filter,
                offset = listOffset,
                limit = listSize
            )}"
        )
        return dispatcher.request(request) { result ->
            val mapped = result.toRequestResult(valueMapper = { json ->
                val requests = json.getList("results")
                    ?.mapNotNull(::workflowWithMainInfoOf)
                    ?: emptyList()
                val isFinalPage = (json.getString("next") == null)
                requests to isFinalPage
            })
            completion(mapped)
        }
    }

    /**
     * The group's own info is read from the top level of the reply, and its workflows are read
     * from the nested "workflows" object.
     */
    override fun fetchWorkflowList(
        unionHandle: Int,
        listOffset: Int,
        listSize: Int,
        completion: (Result<Triple<List<IDPointWorkflowWithMainInfo>, Boolean, IDPointUnionWithMainInfo>, RequestError>) -> Unit
    ): AutoCloseable {
        // TASK adds no items and no filter is passed, so the query holds only offset and limit.
        val queryItems = IDPointWorkflowCategory.TASK.toQueryString(
            offset = listOffset,
            limit = listSize
        )

        val request = RequestDispatcher.Function(
            method = "GET",
            service = "group/$unionHandle?${queryItems}"
        )

        return dispatcher.request(request) { result ->
            val mapped = result.toRequestResult(
                { json ->
                    val unionInfo = unionWithMainInfoOf(json) ?: return@toRequestResult null
                    val requests = json.getMap("workflows").getList("results")
                        ?.mapNotNull(::workflowWithMainInfoOf)
                        ?: emptyList()
                    // The "next" value is read from the nested "workflows" object, not from the
                    // top level, because paging applies to the workflow list.
                    val isFinalPage = (json.getMap("workflows").getString("next")) == null

                    Triple(requests, isFinalPage, unionInfo)
                },
                // A missing union means it has been deleted
                { code, _ ->
                    when (code) {
                        // Only 404 gets its own error, which carries the handle so the caller
                        // knows which group disappeared, and every other code yields null here,
                        // leaving it to toRequestResult.
                        404 -> RequestError.UnionDeleted(unionHandle)
                        else -> null
                    }
                }
            )
            completion(mapped)
        }
    }
}
