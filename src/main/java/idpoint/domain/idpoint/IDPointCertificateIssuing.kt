/*
 * Pairs a certificate state with its bytes, which stay null unless supplied.
 */
package idpoint.domain.idpoint

data class IDPointCertificateIssuing(
    val state: IDPointCertificateState,
    val certificate: ByteArray? = null
)
