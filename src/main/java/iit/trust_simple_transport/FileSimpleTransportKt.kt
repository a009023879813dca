/*
 * Builds an HttpURLConnection from an HTTPInput's URL, method and headers, with caching turned off
 * and each header's values joined by commas.
 */
@file:JvmName("FileSimpleTransportKt")

package iit.trust_simple_transport

import iit.trustlib.web.HTTPInput
import java.net.HttpURLConnection
import java.net.URL

internal fun HTTPInput.toFileConnection(): HttpURLConnection {
    val connection = URL(url).openConnection() as HttpURLConnection
    connection.setRequestMethod(method)
    connection.useCaches = false
    for ((key, value) in headers) {
        connection.setRequestProperty(key, value.joinToString(","))
    }
    return connection
}
