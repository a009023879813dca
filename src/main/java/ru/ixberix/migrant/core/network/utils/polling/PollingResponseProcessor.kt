/*
 * Says whether a polling response is still pending and needs another send.
 */
package ru.ixberix.migrant.core.network.utils.polling

import java.io.IOException
import okhttp3.Response

fun interface PollingResponseProcessor {

    @Throws(IOException::class)
    fun isActive(response: Response): Boolean
}
