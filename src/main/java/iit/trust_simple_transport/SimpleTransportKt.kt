/*
 * Builds an uncached HttpURLConnection from the input's URL, method and headers, joining repeated
 * header values with commas, so the values a and b become "a,b".
 */
package iit.trust_simple_transport

import iit.trustlib.web.HTTPInput

import java.net.HttpURLConnection
import java.net.URL

internal fun HTTPInput.toConnection(): HttpURLConnection {
    val connection = (URL(url).openConnection() as HttpURLConnection).apply {
        requestMethod = method
        useCaches = false
    }

    headers.forEach { entry ->
        connection.setRequestProperty(entry.key, entry.value.joinToString(","))
    }

    return connection
}
