/*
 * Exposes the native pointer behind a revocation list object.
 */
package iit.trustssl

interface X509CRL {
    val x509CRLPtr: Long
}
