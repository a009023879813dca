package ru.ixberix.school.core.network_monitor.healthChecker

import java.io.IOException
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.ixberix.school.core.network_monitor.model.NetworkState

/**
 * Checks the server by requesting [url]: the server counts as accessible when a successful (2xx)
 * response arrives within [timeout].
 *
 * After each failed ping [retryPolicy] is asked whether to ping again. It gets the number of pings
 * made so far and a function that tells whether the current network reports validated internet;
 * it may suspend (e.g. to pause between attempts) and returns true for another attempt.
 */
class PingUrlServerHealthChecker(
    private val url: String,
    private val timeout: Duration,
    private val retryPolicy: suspend (attempts: Int, getServerAccessible: () -> Boolean) -> Boolean,
) : ServerHealthChecker {

    private val client: OkHttpClient = OkHttpClient.Builder()
        .callTimeout(timeout)
        .connectTimeout(timeout)
        .readTimeout(timeout)
        .retryOnConnectionFailure(false)
        .build()

    override suspend fun isAccessible(networkStateProducer: () -> NetworkState): Boolean {
        var attempts = 0
        while (true) {
            attempts++
            if (ping()) return true
            val retry = retryPolicy(attempts) { networkStateProducer().internet }
            if (!retry) return false
        }
    }

    private suspend fun ping(): Boolean = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        try {
            client.newCall(request).execute().use { response -> response.isSuccessful }
        } catch (e: IOException) {
            false
        }
    }
}
