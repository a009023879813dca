/*
 * Checks a certificate, reports the outcome through a completion callback, and may return a
 * closeable.
 */
package iit.trustssl

fun interface X509Verifier {
    fun verifyX509(x509: X509, completion: Boolean.() -> Unit): AutoCloseable?
}
