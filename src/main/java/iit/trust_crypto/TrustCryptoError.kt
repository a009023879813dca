/*
 * Defines a closed set of parameterless failures that extend Error, so a catch of Exception lets
 * them through.
 */
package iit.trust_crypto

sealed class TrustCryptoError : Error() {

  data object InvalidCertificateRequest : TrustCryptoError()
  data object UnverifiedSignature : TrustCryptoError()
  data object CertificateFailed : TrustCryptoError()
  data object OperationFailed : TrustCryptoError()
  data object SessionUnavailable : TrustCryptoError()
}
