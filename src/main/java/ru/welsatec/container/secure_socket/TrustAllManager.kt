/*
 * X509TrustManager whose client and server checks both throw UnsupportedOperationException for any
 * chain and auth type, and which reports an empty accepted-issuer list.
 */
package ru.welsatec.container.secure_socket

import java.security.cert.X509Certificate

import javax.net.ssl.X509TrustManager

internal class TrustAllManager : X509TrustManager {
    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        throw UnsupportedOperationException("Not implemented")
    }

    /**
     * Empty array, never null.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return arrayOf()
    }
}
