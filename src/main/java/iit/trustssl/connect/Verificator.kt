package iit.trustssl.connect

import iit.trustssl.X509

/**
 * This is handed to native code by SSL_setupVerificator, which calls verify back with raw
 * certificate pointers.
 */
data class Verificator(val verificator: (X509) -> Boolean) {
    // Called from native code; returns 1 when the certificate is accepted, 0 otherwise.
    fun verify(x509: Long): Int = X509Impl(x509).use { if (verificator(it)) 1 else 0 }
}
