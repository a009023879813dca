/*
 * Helpers around NetworkMonitor. The NetworkMonitor function hides NetworkMonitorImpl behind the
 * interface, and addNetworkMonitor attaches a monitor to an OkHttpClient builder. The properties
 * read a snapshot of the current connectionState value. The flows instead map every emitted state
 * and drop consecutive repeats, so collectors see only changes in VPN or server accessibility.
 */
package ru.ixberix.school.core.network_monitor.extentions

import android.net.ConnectivityManager

import java.time.Duration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

import ru.ixberix.school.core.network_monitor.NetworkMonitor
import ru.ixberix.school.core.network_monitor.NetworkMonitorImpl
import ru.ixberix.school.core.network_monitor.healthChecker.ServerHealthChecker

/**
 * Создает [NetworkMonitor]
 */
fun NetworkMonitor(
    connectivityManager: ConnectivityManager,
    serverHealthChecker: ServerHealthChecker,
    connectionTimeout: Duration,
    networkCheckPeriod: Duration,
): NetworkMonitor = NetworkMonitorImpl(
    connectivityManager = connectivityManager,
    serverHealthChecker = serverHealthChecker,
    connectionTimeout = connectionTimeout,
    networkCheckPeriod = networkCheckPeriod,
)

/**
 * Подключение [networkMonitor] к [OkHttpClient.Builder] с фильтрацией по [urlFilter].
 */
fun OkHttpClient.Builder.addNetworkMonitor(
    networkMonitor: NetworkMonitor,
    urlFilter: ((HttpUrl) -> Boolean)? = null
) = this.apply {
    // apply returns the same builder, so calls can be chained. The urlFilter, null by default, is
    // passed to connectMonitor unchanged.
    networkMonitor.connectMonitor(this, urlFilter)
}

/**
 * Возвращает true, если включен vpn, иначе false.
 */
val NetworkMonitor.isVpnEnabled: Boolean
    get() = connectionState.value.networkState.vpn

/**
 * Возвращает true если сервер доступен, иначе false.
 */
val NetworkMonitor.isServerAccessible: Boolean
    get() = connectionState.value.isServerAccessible

/**
 * Подписка на изменение доступности сервера.
 */
fun NetworkMonitor.isServerAccessibleFlow(): Flow<Boolean> = connectionState
    .map { it.isServerAccessible }
    .distinctUntilChanged()

/**
 * Подписка на изменение включения vpn.
 */
fun NetworkMonitor.isVpnEnabledFlow(): Flow<Boolean> = connectionState
    .map { it.networkState.vpn }
    .distinctUntilChanged()
