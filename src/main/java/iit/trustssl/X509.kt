/*
 * Exposes the native pointer behind a certificate object.
 */
package iit.trustssl

interface X509 {
    val x509Ptr: Long
}
