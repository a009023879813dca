/*
 * Sealed hierarchy of X509 failure kinds; extending Error makes them unchecked, and Exception
 * handlers do not catch them.
 */
package iit.trustssl.x509

public sealed class X509UtilError : Error() {
    data object CertificateExpired : X509UtilError()
    data object CertificateNotYetValid : X509UtilError()
    data object CertificateRevoked : X509UtilError()
    /**
     * Carries a numeric code and chain depth, with an optional description.
     */
    data class UnverifiedCertificate(val code: Int, val depth: Int, val description: String?) : X509UtilError()
    data object InvalidParameters : X509UtilError()
    data object OperationFailed : X509UtilError()
    data object UnverifiedCMS : X509UtilError()
}
