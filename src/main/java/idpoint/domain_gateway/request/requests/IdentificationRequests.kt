/*
 * Declares the identification requests: the workflow chain, its state, the start of a recovery,
 * and TLS and general certificate issuing. The general certificate calls key their data by Int
 * handles in maps. The TLS calls use a single PKCS10 request. Every result arrives through the
 * completion callback as a Result with the value or a RequestError subtype, and each call returns
 * an AutoCloseable.
 */
package idpoint.domain_gateway.request.requests

import idpoint.domain.idpoint.IDPointCertificateIssuing
import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointPKCS10
import idpoint.domain.idpoint.IDPointPKCS10AndSecretKey
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_gateway.request.RequestError
import iit.trustlib.kotlin.Result

interface IdentificationRequests {

    fun fetchIdentificationChain(
        completion: (Result<IDPointWorkflowsWithWizard, out RequestError>) -> Unit
    ): AutoCloseable

    fun fetchIdentificationState(
        completion: (Result<IDPointWorkflowStateInfo, out RequestError>) -> Unit
    ): AutoCloseable

    fun sendIdentificationRecoveryBegin(
        completion: (Result<Unit, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * The result pairs the issued TLS certificate data with a Boolean flag.
     */
    fun fetchIdentificationIssuedTLSCertificate(
        completion: (Result<Pair<IDPointCertificateIssuing, Boolean>, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * Sends one IDPointPKCS10 without a secret key, unlike the map-based issuing request.
     */
    fun sendIdentificationTLSCertificateIssuingRequest(
        request: IDPointPKCS10,
        completion: (Result<Unit, out RequestError>) -> Unit
    ): AutoCloseable

    fun fetchIdentificationTLSCertificateRequestInfo(
        completion: (Result<IDPointCertificateRequestInfo, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * The map from Int handle to request info uses the same key type as the handlesWithRequests
     * argument of sendIdentificationCertificatesIssuingRequest.
     */
    fun fetchIdentificationCertificatesRequestInfo(
        completion: (Result<Map<Int, IDPointCertificateRequestInfo>, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * Each Int handle maps to a PKCS10 request paired with its secret key. Success reports only
     * Unit.
     */
    fun sendIdentificationCertificatesIssuingRequest(
        handlesWithRequests: Map<Int, IDPointPKCS10AndSecretKey>,
        completion: (Result<Unit, out RequestError>) -> Unit
    ): AutoCloseable
}
