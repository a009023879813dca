/*
 * Holds the cipher-suite name the socket factory advertises and a settable peer certificate.
 */
package ru.welsatec.container.secure_socket

import java.security.cert.Certificate

object TrustCryptoUtils {
    const val GOST_CIPHER = "TLS_GOSTR341112_256_WITH_28147_CNT_IMIT"

    var peerCertificate: Certificate? = null
}
