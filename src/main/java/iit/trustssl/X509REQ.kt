/*
 * Exposes the native pointer behind an X509REQ object.
 */
package iit.trustssl

interface X509REQ {
    val x509REQPtr: Long
}
