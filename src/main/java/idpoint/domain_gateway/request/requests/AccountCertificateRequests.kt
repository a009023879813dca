/*
 * Declares the asynchronous calls for an account's certificate operations: reading capability
 * flags, listing, deleting and uploading secret keys, and starting several certificate issuing or
 * reissuing workflows. Each call returns an AutoCloseable to the caller and reports its outcome to
 * a completion callback as a Result holding either the value or a RequestError. Every begin call
 * yields an IDPointWorkflowWithUnion, and the qualified and service ones also take
 * IDPointTokenAndPhone requisites.
 */
package idpoint.domain_gateway.request.requests

import idpoint.domain.idpoint.IDPointSecretKey
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain_gateway.request.RequestError
import iit.trustlib.kotlin.Result

interface AccountCertificateRequests {

    /**
     * Result of fetchAccountCapabilities: the info URL is nullable, so callers must handle its
     * absence, while each flag is a plain Boolean.
     */
    data class AccountCapabilities(
        val fnsCertificateInfoUrl: String?,
        val organizationCertificateAvailabled: Boolean,
        val qualifiedCertificateAvailabled: Boolean,
        val serviceCertificateIssuingAvailabled: Boolean,
        val tlsCertificateIssuingAvailabled: Boolean)

    fun fetchAccountCapabilities(completion: (Result<AccountCapabilities, RequestError>) -> Unit): AutoCloseable

    fun fetchAccountSecretKeys(completion: (Result<List<IDPointSecretKey>, RequestError>) -> Unit): AutoCloseable

    fun fetchAccountNonactiveKeys(completion: (Result<List<String>, RequestError>) -> Unit): AutoCloseable

    /**
     * Keys are identified by string labels, the same element type that fetchAccountNonactiveKeys
     * yields, so that list can be passed here as is.
     */
    fun deleteAccountKeys(keysLabels: List<String>, completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable

    /**
     * newKeys sits before the completion, so callers can omit it (getting false) and still pass
     * the callback as a trailing lambda.
     */
    fun sendAccountSecretKeys(secretKeys: List<IDPointSecretKey>, newKeys: Boolean = false, completion: (Result<Unit, RequestError>) -> Unit): AutoCloseable

    fun sendQualifiedCertificateIssuingBegin(requisites: IDPointTokenAndPhone, completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable

    fun sendOrganizationCertificateIssuingBegin(completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable

    fun sendFnsCertificateIssuingBegin(completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable

    fun sendServiceCertificateIssuingBegin(requisites: IDPointTokenAndPhone, completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable

    fun sendAccountTLSCertificateReissuingBegin(completion: (Result<IDPointWorkflowWithUnion, RequestError>) -> Unit): AutoCloseable
}
