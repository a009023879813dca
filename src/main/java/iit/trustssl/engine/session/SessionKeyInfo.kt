/*
 * A session key's algorithm and its two GOST parameter blobs.
 */
package iit.trustssl.engine.session

import iit.trustssl.TrustSSLKeyAlgorithm

data class SessionKeyInfo(
    val algorithm: TrustSSLKeyAlgorithm,
    val gost3411Parameters: ByteArray,
    val gost3410Parameters: ByteArray,
)
