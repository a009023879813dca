/*
 * Declares the asynchronous account calls: reading the account with its options, checking and
 * creating an account by phone number, deleting it, fetching an Edo auth token, and ESIA
 * authorization. Each call returns an AutoCloseable and passes a Result with either its value or a
 * RequestError to the completion callback. The ESIA methods come as fetch and send pairs, one pair
 * for an account with IDPointTokenAndPhone requisites and one for a client, whose send takes an
 * authorizationSession string.
 */
package idpoint.domain_gateway.request.requests

import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain.idpoint.IDPointClientInfo
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain_gateway.request.RequestError
import iit.trustlib.kotlin.Result

interface AccountRequests {

    data class AccountInfoWithOptions(val info: IDPointClientInfo, val options: AccountOptions)

    /**
     * As an inline value class over one Boolean it is a distinct type from a bare flag, yet in
     * most uses needs no wrapper object at runtime.
     */
    @JvmInline
    value class AccountOptions(val isRemotelyIdentified: Boolean)

    fun fetchAccount(completion: (Result<AccountInfoWithOptions, RequestError>) -> Unit): AutoCloseable

    /**
     * The session is a nullable String, so a successful Result may still carry no session.
     */
    fun fetchAccountESIAAuthorizationSession(requisites: IDPointTokenAndPhone, completion: (Result<String?, RequestError>) -> Unit): AutoCloseable

    fun fetchClientESIAAuthorizationSession(completion: (Result<ClientAuthorizationSession, RequestError>) -> Unit): AutoCloseable

    data class ClientAuthorizationSession(val sessionUrl: String, val sessionIdentifier: String)

    data class AccountState(val identificationState: IDPointWorkflowState, val recoveryContainerVersion: String?)

    fun checkAccount(phoneNumber: String, completion: (Result<AccountState, RequestError>) -> Unit): AutoCloseable

    /**
     * certificateRequestFields may be null, which differs from an empty map; the same field-keyed
     * map shape is used for each organization in ClientPhoneAndOrganizations.
     */
    fun createAccount(phoneNumber: String, certificateRequestFields: Map<IDPointCertificateRequestField, String>?, completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable

    fun deleteAccount(completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable

    fun fetchAccountEdoAuthToken(completion: (Result<String, RequestError>) -> Unit): AutoCloseable

    fun sendAccountESIAAuthorizationCode(code: String, requisites: IDPointTokenAndPhone, completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable

    /**
     * organizations is nullable, so null must be handled separately from an empty list.
     */
    data class ClientPhoneAndOrganizations(val phoneNumber: String, val organizations: List<Map<IDPointCertificateRequestField, String>>?)

    fun sendClientESIAAuthorizationCode(code: String, authorizationSession: String, completion: (Result<ClientPhoneAndOrganizations, RequestError>) -> Unit): AutoCloseable
}
