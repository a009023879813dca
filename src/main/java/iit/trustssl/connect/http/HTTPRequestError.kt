/*
 * Enumerates how a request can fail: the connection and secure-setup cases carry an optional
 * underlying library error, and the rest carry no data.
 */
package iit.trustssl.connect.http

import iit.trustssl.TrustSSLError

sealed class HTTPRequestError: Error() {

    data class ConnectionFailed(
        val underlying: TrustSSLError?
    ): HTTPRequestError()

    data class SecureConnectionNotEstablished(
        val underlying: TrustSSLError?
    ): HTTPRequestError()

    data object SecureConnectionCertificateUnverified: HTTPRequestError()

    data object InvalidHTTPResponse: HTTPRequestError()

    data object InvalidHTTPBody: HTTPRequestError()

    data object FileFailed: HTTPRequestError()

    data object Canceled: HTTPRequestError()
}
