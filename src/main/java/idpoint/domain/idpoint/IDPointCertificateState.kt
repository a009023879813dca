/*
 * Lists the states a certificate can be in, from DRAFT to ERROR.
 */
package idpoint.domain.idpoint

enum class IDPointCertificateState {
    DRAFT, REQUEST_CREATED, EXPIRED, ISSUING, REISSUING, ISSUED, REISSUED, WAIT_REISSUING, REVOKED, ERROR
}
