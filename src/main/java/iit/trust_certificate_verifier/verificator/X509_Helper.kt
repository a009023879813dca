/*
 * Reads a certificate's subject common name, which chain-building log messages display.
 */
package iit.trust_certificate_verifier.verificator

import iit.trustssl.X509
import iit.trustssl.x509.subject

val X509.subjectCommonName: String?
    get() {
        // Null when the subject is null or has no CN entry; if there are several, the first wins.
        return subject?.firstOrNull { it.key == "CN" }?.value
    }
