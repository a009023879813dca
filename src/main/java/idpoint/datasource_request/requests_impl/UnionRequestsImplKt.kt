/*
 * Turns a workflow category and an optional filter into a URL query string. It starts from offset
 * and limit and adds the category's type, state, ordering or dependency items. It then applies the
 * filter, so a filter state or a non-empty type list replaces the category's value, and it encodes
 * the result with urlQueryString.
 */
@file:JvmName("UnionRequestsImplKt")

package idpoint.datasource_request.requests_impl

import idpoint.datasource_request.api.apiValue
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain.idpoint.IDPointWorkflowFilter
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowType
import iit.trustlib.helper.urlQueryString

internal fun IDPointWorkflowCategory.toQueryString(
    filter: IDPointWorkflowFilter? = null,
    offset: Int,
    limit: Int
): String {

    val queryItems: MutableMap<String, Any> = mutableMapOf(
        "offset" to offset,
        "limit" to limit,
    )

    when (this) {
        IDPointWorkflowCategory.CERTIFICATE -> {
            queryItems["type"] = listOf("certificate-issuing", "certificate-reissuing")
            queryItems["state"] = listOf("complete", "rejected")
        }
        IDPointWorkflowCategory.DOCUMENT -> {
            queryItems["type"] = listOf(IDPointWorkflowType.DOCUMENT_SIGNING.apiValue)
            queryItems["state"] = listOf(IDPointWorkflowState.WAIT_SIGNATURE.apiValue)
        }
        IDPointWorkflowCategory.TASK -> {}
        IDPointWorkflowCategory.TASK_DATED -> queryItems["ordering"] = "-updated"
        IDPointWorkflowCategory.TASK_INDEPENDENT -> queryItems["depend_on_isnull"] = true
    }
    // For example, SIGN_REJECTED yields a state list of SIGN_REJECTED and REJECT api values,
    // replacing any category states such as CERTIFICATE's complete and rejected.
    filter?.state?.also {
        val states = mutableListOf(it.apiValue)
        if (it == IDPointWorkflowState.SIGN_REJECTED) {
            states.add(IDPointWorkflowState.REJECT.apiValue)
        }
        queryItems["state"] = states
    }
    // An empty type list counts as no filter, so the category's own types stay in place.
    filter?.type?.ifEmpty { null }?.also {
        queryItems["type"] = it.map { it.apiValue }
    }

    return String.urlQueryString(queryItems)
}
