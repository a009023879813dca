/*
 * Bundles the signature id, canonicalization URI, key algorithm and references for signing.
 */
package iit.trustssl.xmlsec

import iit.trustssl.TrustSSLKeyAlgorithm

data class XMLDSigParams(
    val id: String? = null,
    val canonicalizationMethodURI: String,
    val algorithm: TrustSSLKeyAlgorithm,
    val references: List<XMLDSigReference>
)
