/*
 * Holds a certificate pointer, retaining it when created and releasing it once on close.
 */
package iit.trustssl.connect

import iit.trustssl.X509

@JvmInline
internal value class X509Impl(override val x509Ptr: Long) : X509, AutoCloseable {
    init {
        X509_retain(x509Ptr)
    }
    override fun close() {
        X509_release(x509Ptr)
    }
}
