/*
 * Groups the algorithm, hash algorithm and parameter-set names for key generation.
 */
package iit.trust_crypto

data class TrustCryptoKeyParams(
  val algorithm: String,
  val hashAlgorithm: String,
  val paramset: String,
)
