/*
 * Searches EDO abonents by tax ids, loads one contractor, pages through contractor lists and sends
 * friendship invitations. Each method builds a RequestDispatcher.Function from its arguments and
 * passes it to the dispatcher. It then converts the raw result with toEdoRequestResult, using an
 * optional transform and status mapper, and hands the converted result to the completion. Each
 * method returns the dispatcher's AutoCloseable. No state is shared between calls beyond the
 * dispatcher.
 */
package idpoint.datasource_request.requests_impl

import idpoint.datasource_request.api.Api
import idpoint.datasource_request.api.EdoContractorDatedStatus
import idpoint.datasource_request.api.EdoContractorWithFullInfo
import idpoint.datasource_request.api.EdoContractorWithMainInfo
import idpoint.datasource_request.api.apiValue
import idpoint.datasource_request.api.contractorErrorMapper
import idpoint.datasource_request.api.getList
import idpoint.datasource_request.api.getListOrEmpty
import idpoint.datasource_request.api.getString
import idpoint.datasource_request.helper.toEdoRequestResult
import idpoint.datasource_request.request_controller.RequestDispatcher
import idpoint.domain.edo.EdoAbonent
import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain.edo.EdoContractorDatedStatus
import idpoint.domain.edo.EdoContractorWithFullInfo
import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_gateway.request.requests.EdoContractorRequests
import iit.trustlib.helper.urlQueryString
import iit.trustlib.kotlin.Result

@JvmInline
value class EdoContractorRequestsImpl(
    val dispatcher: RequestDispatcher
) : EdoContractorRequests {
    // MARK: - EdoContractorRequests
    override fun fetchAbonents(
        role: IDPointRole,
        inn: String?,
        kpp: String?,
        completion: (Result<List<EdoAbonent>, EdoRequestError>) -> Unit
    ): AutoCloseable {
        // A null inn or kpp is left out of the query. When both are null, the query string is
        // built from an empty map.
        val parameters = mutableMapOf<String, String>()
        inn?.let { parameters["inn"] = it }
        kpp?.let { parameters["kpp"] = it }

        val request = RequestDispatcher.Function(
            "GET",
            "fns/reg-edo/search-contractor/?${String.urlQueryString(parameters)}"
        )
        // Only the first abonent of each operator is used. Operators with no abonents, or whose
        // first abonent lacks "abonentCode", add nothing. The role, inn and kpp come from this
        // call's arguments, not from the response.
        val objectTransform: (Any?) -> List<EdoAbonent> = { inputObject ->
            buildList {
                for (operator in inputObject.getListOrEmpty("operators")) {
                    val abonent = operator.getList("abonents")?.firstOrNull()?.let { abonentData ->
                        abonentData.getString("abonentCode")?.let { abonentCode ->
                            EdoAbonent(
                                roamingGuid = abonentCode,
                                name = abonentData.getString("name"),
                                role = role,
                                inn = inn,
                                kpp = kpp,
                                operator = operator.getString("operatorName")
                            )
                        }
                    }

                    abonent?.let { add(it) }
                }
            }
        }

        return dispatcher.request(request) { result ->
            completion(result.toEdoRequestResult(objectTransform))
        }
    }

    override fun fetchContractorFull(
        contractorId: String,
        completion: (Result<EdoContractorWithFullInfo, EdoRequestError>) -> Unit
    ): AutoCloseable {
        val request = RequestDispatcher.Function("GET", "contractor/$contractorId")

        // Error mapping for this request is delegated to Api.contractorErrorMapper, which is given
        // the requested id.
        return dispatcher.request(request) { result ->
            completion(result.toEdoRequestResult({ EdoContractorWithFullInfo(it) }, Api.contractorErrorMapper(contractorId)))
        }
    }

    override fun fetchContractorList(
        category: EdoContractorCategory,
        keyword: String?,
        onlyActive: Boolean,
        accountId: String?,
        listOffset: Int,
        listSize: Int,
        completion: (Result<Pair<List<EdoContractorWithMainInfo>, Boolean>, EdoRequestError>) -> Unit
    ): AutoCloseable {
        // Offset and limit carry the paging window. For example, listOffset 40 with listSize 20
        // asks for items 40 to 59.
        val parameters = mutableMapOf<String, Any>(
            "offset" to listOffset,
            "limit" to listSize
        )

        parameters["ordering"] = "extendedName"

        // When onlyActive is false, no "state" filter is sent, so contractors are not filtered by
        // state.
        if (onlyActive) {
            parameters["state"] = "accepted"
        }

        accountId?.let { parameters["excludeContractor"] = it }
        // An empty keyword is treated the same as null, and no "search" parameter is sent.
        keyword?.takeIf { it.isNotEmpty() }?.let { parameters["search"] = it }

        // The category picks the endpoint. Both paths end in "?", so the query string is appended
        // directly, as in "contractor?" followed by the encoded parameters.
        val request = RequestDispatcher.Function(
            "GET",
            when (category) {
                EdoContractorCategory.FRIEND -> "contractor?"
                EdoContractorCategory.SYSTEM -> "contractor/search?"
            } + String.urlQueryString(parameters)
        )
        // Entries that EdoContractorWithMainInfo cannot build from are dropped. The Boolean is
        // true when "next" is absent or null, which marks the last page; the caller stops paging
        // there.
        val objectTransform: (Any?) -> Pair<List<EdoContractorWithMainInfo>, Boolean> = { inputObject ->
            val resultsList = inputObject.getListOrEmpty("results").mapNotNull { contractorDict ->
                EdoContractorWithMainInfo(contractorDict)
            }
            val listEnd = inputObject.getString("next") == null
            Pair(resultsList, listEnd)
        }

        return dispatcher.request(request) { result ->
            completion(result.toEdoRequestResult(objectTransform))
        }
    }

    override fun sendAbonentInvitation(
        abonent: EdoAbonent,
        completion: (Result<Unit, EdoRequestError>) -> Unit
    ): AutoCloseable {
        // The required fields are the roaming id and the role's API value. Name, inn and kpp are
        // added only when present.
        val parameters = mutableMapOf(
            "roamingGuid" to abonent.roamingGuid,
            "type" to abonent.role.apiValue
        )
        abonent.name?.let { parameters["name"] = it }
        abonent.inn?.let { parameters["inn"] = it }
        abonent.kpp?.let { parameters["kpp"] = it }

        val request = RequestDispatcher.Function("POST", "friendship/invitation", parameters)
        // Status 400 is mapped to OperationUnavailable here so that the callback below can
        // recognise it.
        val errorMapper: (Int, Any?) -> EdoRequestError? = { statusCode, object_ ->
            when (statusCode) {
                400 -> EdoRequestError.OperationUnavailable
                else -> null
            }
        }

        return dispatcher.request(request) { result ->
            val res: Result<Unit, EdoRequestError> = result.toEdoRequestResult(errorMapper)

            // A 400 response, mapped to OperationUnavailable, is reported to the caller as
            // success, the same as a real success. Every other failure is passed through
            // unchanged.
            when (res) {
                is Result.Success -> {
                    completion(Result.Success(Unit))
                }

                is Result.Failure -> {
                    when (res.error) {
                        EdoRequestError.OperationUnavailable -> completion(Result.Success(Unit))
                        else -> completion(Result.Failure(res.error))
                    }
                }
            }
        }
    }

    /**
     * Unlike the abonent invitation, this request maps 404, not 400, to OperationUnavailable, and
     * that error reaches the caller as a failure. On success, the response is parsed into
     * EdoContractorDatedStatus.
     */
    override fun sendContractorInvintation(
        contractorId: String,
        completion: (Result<EdoContractorDatedStatus, EdoRequestError>) -> Unit
    ): AutoCloseable {
        val parameters = mapOf("contractor" to contractorId)
        val request = RequestDispatcher.Function("POST", "friendship", parameters)
        val errorMapper: (Int, Any?) -> EdoRequestError? = { statusCode, object_ ->
            when (statusCode) {
                404 -> EdoRequestError.OperationUnavailable
                else -> null
            }
        }

        return dispatcher.request(request) { result ->
            completion(result.toEdoRequestResult({ EdoContractorDatedStatus(it) }, errorMapper))
        }
    }
}
