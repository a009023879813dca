/*
 * Defines a closeable request handle that connects to a host and port through a verifier,
 * optionally presenting a client certificate and key, or cancels.
 */
package iit.trustssl.connect.http

import iit.trustssl.PKey
import iit.trustssl.X509
import iit.trustssl.X509Verifier

sealed interface HTTPRequest : AutoCloseable {

    data class Address(
        val host: String,
        val port: String,
    )

    data class Credential(
        val x509: X509,
        val pkey: PKey,
    )

    fun performConnect(
        address: Address,
        credential: Credential? = null,
        verifier: X509Verifier
    )

    fun cancelConnect()
}
