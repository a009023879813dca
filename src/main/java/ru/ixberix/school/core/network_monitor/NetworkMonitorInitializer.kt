/*
 * Builds a NetworkMonitor that checks server reachability by pinging the given URL. It pairs the
 * system ConnectivityManager with fixed timeouts and a retry lambda. The lambda decides whether
 * another ping attempt follows.
 */
package ru.ixberix.school.core.network_monitor

import android.content.Context
import android.net.ConnectivityManager

import java.time.Duration

import kotlinx.coroutines.delay

import ru.ixberix.school.core.network_monitor.extentions.NetworkMonitor
import ru.ixberix.school.core.network_monitor.healthChecker.PingUrlServerHealthChecker

/**
 * Every value here is in milliseconds and is turned into a Duration with ofMillis below.
 */
private const val CONNECTION_TIMEOUT_MS = 3_000L
private const val NETWORK_CHECK_PERIOD_MS = 30_000L
private const val PING_TIMEOUT_MS = 3_000L
private const val PING_ATTEMPTS_PAUSE_MS = 1_000L
private const val PING_ATTEMPTS_COUNT = 3

/**
 * Создает [NetworkMonitor]
 * @param pingUrl url адрес, куда слать пинги для поиска доступности сервера.
 */
fun Context.createNetworkMonitor(
    pingUrl: String
): NetworkMonitor {

    // The lambda pauses 1000 ms and returns true while attempts is below 3. For example, attempts
    // 1 and 2 both lead to a retry after the pause. At attempts 3 the lambda returns false, so no
    // further attempt follows.
    val healthChecker = PingUrlServerHealthChecker(
        url = pingUrl,
        timeout = Duration.ofMillis(PING_TIMEOUT_MS)
    ) { attempts, getServerAccessible ->
        if (attempts < PING_ATTEMPTS_COUNT) {
            // пауза перед следующей попыткой пинга
            delay(PING_ATTEMPTS_PAUSE_MS)
            true
        } else {
            false
        }
    }

    // The Context receiver supplies the system connectivity service, which is cast to
    // ConnectivityManager.
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return NetworkMonitor(
        connectivityManager = connectivityManager,
        serverHealthChecker = healthChecker,
        connectionTimeout = Duration.ofMillis(CONNECTION_TIMEOUT_MS),
        networkCheckPeriod = Duration.ofMillis(NETWORK_CHECK_PERIOD_MS)
    )
}
