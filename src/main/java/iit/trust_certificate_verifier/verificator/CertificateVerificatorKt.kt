/*
 * Function types for the asynchronous certificate and CRL downloaders that CertificateVerificator
 * passes to X509ChainBuilder.
 */
package iit.trust_certificate_verifier.verificator

import iit.trustssl.X509
import iit.trustssl.X509CRL

internal typealias CertificateFetcher = (List<String>, (X509?) -> Unit) -> AutoCloseable
internal typealias CRLFetcher = (List<String>, (X509CRL?) -> Unit) -> AutoCloseable
