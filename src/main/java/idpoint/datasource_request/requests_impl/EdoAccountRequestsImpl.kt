/*
 * Logs in to the EDO service and reads the current account, sending each request through the
 * shared dispatcher and converting its raw result with toEdoRequestResult, which takes a field
 * transform and a status-code mapper. Each method returns the AutoCloseable that
 * dispatcher.request gives back. The completion is called from inside the dispatcher's callback,
 * so it runs only after the dispatcher delivers a result.
 */
package idpoint.datasource_request.requests_impl

import idpoint.datasource_request.api.EdoContractorWithFullInfo
import idpoint.datasource_request.api.EdoFormContact
import idpoint.datasource_request.api.EdoFullName
import idpoint.datasource_request.api.getAny
import idpoint.datasource_request.api.getBoolean
import idpoint.datasource_request.api.getListOrEmpty
import idpoint.datasource_request.api.getString
import idpoint.datasource_request.helper.toEdoRequestResult
import idpoint.datasource_request.request_controller.RequestDispatcher
import idpoint.domain.edo.EdoLoginAndPassword
import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_gateway.request.requests.EdoAccountRequests
import iit.trustlib.kotlin.Result

@JvmInline
value class EdoAccountRequestsImpl(
    val dispatcher: RequestDispatcher
) : EdoAccountRequests {
    // MARK: - EdoAccountRequests
    override fun fetchEdoAuthToken(
        requisites: EdoLoginAndPassword,
        completion: (Result<String, EdoRequestError>) -> Unit
    ): AutoCloseable {
        // The login and password go in the POST body under the keys "username" and "password".
        val parameters = mapOf(
            "username" to requisites.login,
            "password" to requisites.password
        )

        val request = RequestDispatcher.Function("POST", "auth/login", parameters)
        // Only status 400 becomes OperationUnavailable. Any other code yields null, which leaves
        // its handling to toEdoRequestResult.
        val errorMapper: (Int, Any?) -> EdoRequestError? = { statusCode, object_ ->
            when (statusCode) {
                400 -> EdoRequestError.OperationUnavailable
                else -> null
            }
        }

        // The token is read from the "token" field of the response object.
        return dispatcher.request(request) { result ->
            completion(result.toEdoRequestResult(
                { it.getString("token") },
                errorMapper))
        }
    }

    override fun fetchEdoAccount(
        completion: (Result<EdoAccountRequests.EdoAccountInfo, EdoRequestError>) -> Unit
    ): AutoCloseable {
        val request = RequestDispatcher.Function("GET", "auth/current")
        // Yields null when no contractor can be built from "contractor". Otherwise the
        // contractor's full info gets its full name built from the whole response object and its
        // contact from "notificationSettings".
        val objectTransform: (Any?) -> EdoAccountRequests.EdoAccountInfo? = { inputObject ->
            EdoContractorWithFullInfo(inputObject.getAny("contractor"))?.let { contractor ->
                val updatedInfo = contractor.fullInfo.copy(
                    fullName = EdoFullName(inputObject),
                    contact = EdoFormContact(inputObject.getAny("notificationSettings"))
                )

                val updatedContractor = contractor.copy(fullInfo = updatedInfo)
                // The signing certificate is the id of the first certificateList entry with type
                // "tdse" and isUsed true. For example, [{type tdse, isUsed false}, {type tdse,
                // isUsed true, id "b"}] gives "b". It is null when no entry matches or the list is
                // absent.
                EdoAccountRequests.EdoAccountInfo(
                    contractorInfo = updatedContractor,
                    signingCertificate = inputObject.getListOrEmpty("certificateList")
                        .firstOrNull { it.getString("type") == "tdse" && it.getBoolean("isUsed") }?.getString("id")
                )
            }
        }
        val errorMapper: (Int, Any?) -> EdoRequestError? = { statusCode, object_ ->
            when (statusCode) {
                400 -> EdoRequestError.OperationUnavailable
                else -> null
            }
        }

        return dispatcher.request(request) { result ->
            completion(result.toEdoRequestResult(objectTransform, errorMapper))
        }
    }
}
