/*
 * Declares the authentication requests: a search for authentication points, a listing of methods,
 * and one set of exchanges for each of EBS, EPGU, ESIA, the passport token and automatic
 * authentication. Every method after the point search takes an IDPointAuthenticationPurpose. Steps
 * that yield a String stand apart from steps that yield IDPointWorkflowStateInfo. Results arrive
 * only through the completion callback, as a Result with the value or a RequestError subtype, and
 * each call returns an AutoCloseable. The interface itself enforces no order between the steps of
 * any one exchange.
 */
package idpoint.domain_gateway.request.requests

import idpoint.domain.idpoint.IDPointAuthenticationMethodWithDescription
import idpoint.domain.idpoint.IDPointAuthenticationPoint
import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain_gateway.request.RequestError
import iit.trustlib.kotlin.Coordinate
import iit.trustlib.kotlin.Result

interface AuthenticationRequests {

    /**
     * Either filter can be omitted, because coordinate and keyword are nullable. The offset and
     * the nullable limit page the search. The result pairs the page of points with a Boolean flag.
     */
    fun fetchAuthenticationPoints(
        coordinate: Coordinate?,
        keyword: String?,
        offset: Int,
        limit: Int?,
        completion: (Result<Pair<List<IDPointAuthenticationPoint>, Boolean>, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * The purpose is the only input. Each returned method comes bundled with its description.
     */
    fun fetchAuthenticationMethods(
        authenticationPurpose: IDPointAuthenticationPurpose,
        completion: (Result<List<IDPointAuthenticationMethodWithDescription>, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * This EBS step turns a session code into a String result rather than a workflow state.
     */
    fun sendAuthenticationEBSAuthorizationSessionCode(
        sessionCode: String,
        authenticationPurpose: IDPointAuthenticationPurpose,
        completion: (Result<String, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * Takes no session input and yields a String. The EBS session steps are the only ones in this
     * set whose inputs and outputs are both Strings.
     */
    fun fetchAuthenticationEBSAuthorizationSession(
        authenticationPurpose: IDPointAuthenticationPurpose,
        completion: (Result<String, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * Has the same shape as the session-code step: a String input plus the purpose, and a String
     * result.
     */
    fun sendAuthenticationEBSVerificationToken(
        verificationToken: String,
        authenticationPurpose: IDPointAuthenticationPurpose,
        completion: (Result<String, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * This is the only EBS method that yields IDPointWorkflowStateInfo, so it is the EBS step that
     * reports a workflow state.
     */
    fun sendAuthenticationEBSConfirmationCode(
        confirmationCode: String,
        authenticationPurpose: IDPointAuthenticationPurpose,
        completion: (Result<IDPointWorkflowStateInfo, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * EPGU has only this one declared method, and it yields a String.
     */
    fun fetchAuthenticationEPGUExternalURL(
        authenticationPurpose: IDPointAuthenticationPurpose,
        completion: (Result<String, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * Turns a passport token straight into IDPointWorkflowStateInfo in one call.
     */
    fun sendAuthenticationPassportToken(
        passportToken: String,
        authenticationPurpose: IDPointAuthenticationPurpose,
        completion: (Result<IDPointWorkflowStateInfo, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * Its result type matches fetchAuthenticationEBSAuthorizationSession: only the purpose goes
     * in, and a String comes out.
     */
    fun fetchAuthenticationESIAAuthorizationSession(
        authenticationPurpose: IDPointAuthenticationPurpose,
        completion: (Result<String, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * The ESIA counterpart of the exchange: a code plus the purpose in, and a workflow state out.
     */
    fun sendAuthenticationESIAAuthorizationCode(
        code: String,
        authenticationPurpose: IDPointAuthenticationPurpose,
        completion: (Result<IDPointWorkflowStateInfo, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * Takes no credential argument at all, only the purpose, and yields a workflow state.
     */
    fun sendAutomaticAuthentication(
        authenticationPurpose: IDPointAuthenticationPurpose,
        completion: (Result<IDPointWorkflowStateInfo, out RequestError>) -> Unit
    ): AutoCloseable
}
