/*
 * Describes a certificate request: subject ASN.1 nodes and key info are required, while attributes
 * and extensions default to null.
 */
package idpoint.domain.idpoint

import iit.trustlib.kotlin.Asn1Node

data class IDPointCertificateRequestInfo(
    val attributes: List<Asn1Node>? = null,
    val extensions: List<Asn1Node>? = null,
    val openKey: IDPointCertificateOpenKeyInfo,
    val subject: List<Asn1Node>
)
