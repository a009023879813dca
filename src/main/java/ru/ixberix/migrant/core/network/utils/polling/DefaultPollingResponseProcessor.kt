/*
 * Treats a polling response as still pending, so the request is sent again, while its status code
 * is 202 or 204.
 */
package ru.ixberix.migrant.core.network.utils.polling

import java.net.HttpURLConnection
import okhttp3.Response

object DefaultPollingResponseProcessor : PollingResponseProcessor {

    private val defaultCodes = listOf(HttpURLConnection.HTTP_ACCEPTED, HttpURLConnection.HTTP_NO_CONTENT)

    override fun isActive(response: Response): Boolean {
        return defaultCodes.contains(response.code)
    }
}
