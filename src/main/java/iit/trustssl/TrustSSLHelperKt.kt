/*
 * Operator shortcuts: calling an access object yields its dispatcher, and calling a verifier runs
 * verifyX509.
 */
@file:JvmName("TrustSSLHelperKt")

package iit.trustssl

operator fun X509DispatcherAccess.invoke(): X509Dispatcher? = x509Dispatcher

operator fun X509Verifier.invoke(x509: X509, completion: (Boolean) -> Unit): AutoCloseable? =
    verifyX509(x509, completion)
