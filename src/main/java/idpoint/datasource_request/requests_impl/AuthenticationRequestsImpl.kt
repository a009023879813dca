/*
 * Turns each authentication step into an HTTP call through the injected RequestDispatcher and
 * hands the converted response to the caller's completion callback. Nearly every method picks a
 * path prefix from the authentication purpose ("identification/" or "password-recovery/"), builds
 * a GET or PUT Function, and maps the raw result with toRequestResult. Steps that send a code or
 * token pass it as a one-entry params map. Each call returns the dispatcher's AutoCloseable to the
 * caller unchanged. No state is shared between calls.
 */
package idpoint.datasource_request.requests_impl

import idpoint.datasource_request.api.Api
import idpoint.datasource_request.api.getString
import idpoint.datasource_request.api.authenticationMethodsValueMapper
import idpoint.datasource_request.api.authenticationPointsValueMapper
import idpoint.datasource_request.api.authenticationErrorMapper
import idpoint.datasource_request.api.workflowStateValueMapper
import idpoint.datasource_request.helper.toRequestResult
import idpoint.datasource_request.request_controller.RequestDispatcher
import idpoint.datasource_request.request_controller.RequestDispatcher.Function
import idpoint.domain.idpoint.IDPointAuthenticationMethodWithDescription
import idpoint.domain.idpoint.IDPointAuthenticationPoint
import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.requests.AuthenticationRequests
import iit.trustlib.helper.urlQueryString
import iit.trustlib.kotlin.Coordinate
import iit.trustlib.kotlin.Result

/**
 * As an inline class over one dispatcher, this keeps no state of its own, so every method forwards
 * straight to that dispatcher.
 */
@Suppress("INLINE_CLASS_DEPRECATED")
internal inline class AuthenticationRequestsImpl(
	private val dispatcher: RequestDispatcher
): AuthenticationRequests {

	override fun fetchAuthenticationMethods(
		authenticationPurpose: IDPointAuthenticationPurpose,
		completion: (Result<List<IDPointAuthenticationMethodWithDescription>, RequestError>) -> Unit
	): AutoCloseable {
		// The when is used as an expression with no else branch, so it must cover every
		// IDPointAuthenticationPurpose value; adding a purpose fails to compile until each method
		// here gets a path for it.
		val path = when(authenticationPurpose)
		{
			IDPointAuthenticationPurpose.IDENTIFICATION -> "identification/scenario"
			IDPointAuthenticationPurpose.PASSWORD_RECOVERY -> "password-recovery/scenario"
		}

		val req = Function(
			method = "GET",
			path
		)
		// Only a value mapper is passed here, unlike the step methods below, which also pass
		// Api.authenticationErrorMapper.
		return dispatcher.request(
			function = req
		) { result -> completion(result.toRequestResult(Api.authenticationMethodsValueMapper)) }
	}

	override fun fetchAuthenticationEPGUExternalURL(
		authenticationPurpose: IDPointAuthenticationPurpose,
		completion: (Result<String, RequestError>) -> Unit
	): AutoCloseable {
		val path = when(authenticationPurpose)
		{
			IDPointAuthenticationPurpose.IDENTIFICATION -> "identification/identification-epgu"
			IDPointAuthenticationPurpose.PASSWORD_RECOVERY -> "password-recovery/identification-epgu"
		}

		val req = Function(
			method = "GET",
			path
		)
		// Success yields only the "url" field of the response, read with getString, rather than a
		// mapped domain object.
		return dispatcher.request(
			function = req
		) { result -> completion(result.toRequestResult({ it.getString("url") }, Api.authenticationErrorMapper)) }
	}

	override fun fetchAuthenticationESIAAuthorizationSession(
		authenticationPurpose: IDPointAuthenticationPurpose,
		completion: (Result<String, RequestError>) -> Unit
	): AutoCloseable {
		val path = when(authenticationPurpose)
		{
			IDPointAuthenticationPurpose.IDENTIFICATION -> "identification/identification-esia"
			IDPointAuthenticationPurpose.PASSWORD_RECOVERY -> "password-recovery/identification-esia"
		}

		val req = Function(
			method = "GET",
			path
		)
		// Same GET-and-read-"url" handling as the previous method; the PUT to this same path in
		// sendAuthenticationESIAAuthorizationCode returns a workflow state instead.
		return dispatcher.request(
			function = req
		) { result -> completion(result.toRequestResult({ it.getString("url") }, Api.authenticationErrorMapper)) }
	}

	override fun fetchAuthenticationPoints(
		coordinate: Coordinate?,
		keyword: String?,
		offset: Int,
		limit: Int?,
		completion: (Result<Pair<List<IDPointAuthenticationPoint>, Boolean>, RequestError>) -> Unit
	): AutoCloseable {
		// Values are Any because offset and limit are Int while query is a String and the
		// coordinate parts come from Coordinate.
		val params = mutableMapOf<String, Any>()

		// Offset is always sent; limit, coordinates and keyword are added only when non-null, so a
		// call with offset 0 and nothing else gives a map holding just offset.
		params["offset"] = offset
		limit?.let{params["limit"] = it}
		// Latitude and longitude are added together or not at all, so the two keys never appear
		// singly.
		coordinate?.let {
			params["current_lat"] = it.latitude
			params["current_long"] = it.longitude
		}
		keyword?.let { params["query"] = it }

		// mutableMapOf keeps insertion order, so the keys reach urlQueryString as offset, limit,
		// current_lat, current_long, query, minus any that were skipped.
		val urlQueryString = String.urlQueryString(params)

		// The query string is appended to the service name by hand, and this request goes through
		// the service argument rather than a bare path.
		val req = Function(
			"GET",
			service = "identification-points?$urlQueryString"
		)

		return dispatcher.request(
			function = req
		) { result -> completion(result.toRequestResult(Api.authenticationPointsValueMapper)) }
	}

	override fun sendAutomaticAuthentication(
		authenticationPurpose: IDPointAuthenticationPurpose,
		completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
	): AutoCloseable{
		val path = when(authenticationPurpose)
		{
			IDPointAuthenticationPurpose.IDENTIFICATION -> "identification/identification-auto"
			IDPointAuthenticationPurpose.PASSWORD_RECOVERY -> "password-recovery/identification-auto"
		}

		// This PUT carries no params; the purpose path alone selects the step.
		val req = Function(
			method = "PUT",
			path
		)
		return dispatcher.request(
			function = req
		) { result -> completion(result.toRequestResult(Api.workflowStateValueMapper, Api.authenticationErrorMapper)) }
	}

	override fun fetchAuthenticationEBSAuthorizationSession(
		authenticationPurpose: IDPointAuthenticationPurpose,
		completion: (Result<String, RequestError>) -> Unit
	): AutoCloseable{
		val path = when(authenticationPurpose)
		{
			// The GET here and the PUT in sendAuthenticationEBSAuthorizationSessionCode use the
			// same ".../identification-ebs/esia" path and differ only by method and the "code"
			// param.
			IDPointAuthenticationPurpose.IDENTIFICATION -> "identification/identification-ebs/esia"
			IDPointAuthenticationPurpose.PASSWORD_RECOVERY -> "password-recovery/identification-ebs/esia"
		}

		val req = Function(
			method = "GET",
			path
		)
		return dispatcher.request(
			function = req
		) { result -> completion(result.toRequestResult({ it.getString("url") }, Api.authenticationErrorMapper)) }
	}

	override fun sendAuthenticationEBSAuthorizationSessionCode(
		sessionCode: String,
		authenticationPurpose: IDPointAuthenticationPurpose,
		completion: (Result<String, RequestError>) -> Unit
	): AutoCloseable{

		// The session code is sent under the key "code", and the reply is read only for its "url"
		// field.
		val params = mapOf("code" to sessionCode)
		val path = when(authenticationPurpose)
		{
			IDPointAuthenticationPurpose.IDENTIFICATION -> "identification/identification-ebs/esia"
			IDPointAuthenticationPurpose.PASSWORD_RECOVERY -> "password-recovery/identification-ebs/esia"
		}

		val req = Function(
			method = "PUT",
			path,
			params = params
		)
		return dispatcher.request(
			function = req
		) { result -> completion(result.toRequestResult({ it.getString("url") }, Api.authenticationErrorMapper)) }
	}

	override fun sendAuthenticationEBSVerificationToken(
		verificationToken: String,
		authenticationPurpose: IDPointAuthenticationPurpose,
		completion: (Result<String, RequestError>) -> Unit
	) : AutoCloseable{

		// This token goes under "verify_token" to the ".../ebs" path, and a URL string comes back.
		val params = mapOf("verify_token" to verificationToken)
		val path = when(authenticationPurpose)
		{
			IDPointAuthenticationPurpose.IDENTIFICATION -> "identification/identification-ebs/ebs"
			IDPointAuthenticationPurpose.PASSWORD_RECOVERY -> "password-recovery/identification-ebs/ebs"
		}

		val req = Function(
			method = "PUT",
			path,
			params = params
		)
		return dispatcher.request(
			function = req
		){ result -> completion(result.toRequestResult({ it.getString("url") }, Api.authenticationErrorMapper)) }
	}

	override fun sendAuthenticationEBSConfirmationCode(
		confirmationCode: String,
		authenticationPurpose: IDPointAuthenticationPurpose,
		completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
	) : AutoCloseable{

		// The EBS steps here end at the "ebs-agreement" path, where the reply maps to
		// IDPointWorkflowStateInfo through workflowStateValueMapper, as in the automatic, passport
		// and ESIA code methods.
		val params = mapOf("code" to confirmationCode)
		val path = when(authenticationPurpose)
		{
			IDPointAuthenticationPurpose.IDENTIFICATION -> "identification/identification-ebs/ebs-agreement"
			IDPointAuthenticationPurpose.PASSWORD_RECOVERY -> "password-recovery/identification-ebs/ebs-agreement"
		}

		val req = Function(
			method = "PUT",
			path,
			params = params
		)
		return dispatcher.request(
			function = req
		) { result -> completion(result.toRequestResult(Api.workflowStateValueMapper, Api.authenticationErrorMapper)) }
	}

	override fun sendAuthenticationPassportToken(
		passportToken: String,
		authenticationPurpose: IDPointAuthenticationPurpose,
		completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
	): AutoCloseable {
		// The passport token is sent under the key "token"; success is mapped to a workflow state.
		val params = mapOf("token" to passportToken)
		val path = when(authenticationPurpose)
		{
			IDPointAuthenticationPurpose.IDENTIFICATION -> "identification/identification-passport"
			IDPointAuthenticationPurpose.PASSWORD_RECOVERY -> "password-recovery/identification-passport"
		}

		val req = Function(
			method = "PUT",
			path,
			params = params
		)
		return dispatcher.request(
			function = req
		) { result -> completion(result.toRequestResult(Api.workflowStateValueMapper, Api.authenticationErrorMapper)) }
	}

	override fun sendAuthenticationESIAAuthorizationCode(
		code: String,
		authenticationPurpose: IDPointAuthenticationPurpose,
		completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit
	): AutoCloseable {
		// This PUTs the code to the same path the ESIA session GET reads its URL from; here the
		// result is a workflow state rather than a URL.
		val params = mapOf("code" to code)
		val path = when(authenticationPurpose)
		{
			IDPointAuthenticationPurpose.IDENTIFICATION -> "identification/identification-esia"
			IDPointAuthenticationPurpose.PASSWORD_RECOVERY -> "password-recovery/identification-esia"
		}

		val req = Function(
			method = "PUT",
			path,
			params = params
		)
		return dispatcher.request(
			function = req
		){ result -> completion(result.toRequestResult(Api.workflowStateValueMapper, Api.authenticationErrorMapper)) }
	}
}
