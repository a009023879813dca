/*
 * Turns native certificate, revocation list or X509REQ pointers into typed objects, or null.
 */
package iit.trustssl

interface X509Dispatcher {
    fun assignX509(x509Ptr: Long): X509?

    fun assignX509CRL(x509CRLPtr: Long): X509CRL?

    fun assignX509REQ(x509REQPtr: Long): X509REQ?
}
