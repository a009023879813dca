/*
 * Holds the subject, optional attributes and optional extensions for a certificate request.
 */
package iit.trust_crypto

import iit.trustlib.kotlin.Asn1Node

data class TrustCryptoCertificateRequestInfo(
  val attributes: List<Asn1Node>? = null,
  val extensions: List<Asn1Node>? = null,
  val subject: List<Asn1Node>
)
