/*
 * Tracks whether the device has a usable network and whether the backend answers, and publishes
 * both as one ConnectionState flow. Three inputs feed it: system default-network callbacks, OkHttp
 * call events from clients wired through connectMonitor, and a periodic retry that runs while the
 * process is in the foreground. Network changes go through updateStateByNetworkJob, which may then
 * run checkConnectionJob, the only place that asks ServerHealthChecker. Calls that get no response
 * headers before connectionTimeout are found by timeoutMonitoringJob and count as failures. All
 * jobs share monitoringScope and read or update the same _connectionState.
 */
package ru.ixberix.school.core.network_monitor

import android.net.ConnectivityManager
import android.net.ConnectivityManager.TYPE_ETHERNET
import android.net.ConnectivityManager.TYPE_MOBILE
import android.net.ConnectivityManager.TYPE_WIFI
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VPN
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.InetSocketAddress
import java.net.Proxy
import java.time.Duration
import java.util.concurrent.PriorityBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Protocol
import ru.ixberix.migrant.utils.JobHolder.Companion.jobHolder
import ru.ixberix.school.core.network_monitor.healthChecker.ServerHealthChecker
import ru.ixberix.school.core.network_monitor.model.ConnectionState
import ru.ixberix.school.core.network_monitor.model.NetworkState
import ru.ixberix.school.core.network_monitor.model.NetworkType

class NetworkMonitorImpl(
    private val connectivityManager: ConnectivityManager,
    private val serverHealthChecker: ServerHealthChecker,
    private val connectionTimeout: Duration,
    private val networkCheckPeriod: Duration,
) : NetworkMonitor {

    /**
     * Ordered by deadline, so peek() always gives the call that times out soonest; the timeout job
     * sleeps only until that entry's deadline.
     */
    private val callQueue = PriorityBlockingQueue<CallEntry>(
        10,
        compareBy { it.deadline }
    )

    private val monitoringScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Shared by every client passed to connectMonitor. While empty, every call is monitored; once
     * any filter is added, only URLs matching at least one filter count, for all clients.
     */
    private val urlFilters = mutableListOf<(HttpUrl) -> Boolean>()

    private val _connectionState = MutableStateFlow(createInitialState())
    override val connectionState: StateFlow<ConnectionState> = _connectionState.asStateFlow()

    private val connectivityNetworkCallback = object: ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            updateStateByNetworkChanged()
        }

        override fun onLost(network: Network) {
            // Passes 1000 as the delay, unlike the other callbacks, so a brief loss during a
            // network switch is not checked at once.
            updateStateByNetworkChanged(1000)
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            updateStateByNetworkChanged()
        }
    }

    private val connectionListener = object : EventListener() {
        fun Call.isMonitoringEnabled(): Boolean {
            return if (urlFilters.isNotEmpty()) {
                urlFilters.any { pattern -> pattern(request().url) }
            } else {
                true
            }
        }

        // The call is held through a WeakReference, so a queued entry does not keep a finished
        // Call alive. Example: timeout 10 s and call start at time T give a deadline of T+10000
        // ms.
        private fun startConnectTimeoutMonitoring(call: Call) {
            callQueue.add(
                CallEntry(
                    deadline = System.currentTimeMillis() + connectionTimeout.toMillis(),
                    call = WeakReference(call)
                )
            )
            timeoutMonitoringJob.restart()
        }

        private fun stopConnectTimeoutMonitoring(call: Call) {
            // Matches by identity with the referenced call. An entry whose reference was already
            // cleared matches nothing and stays until its deadline.
            callQueue.removeIf { it.call.get() == call }
        }

        override fun callStart(call: Call) {
            if (urlFilters.isNotEmpty()) {
                if (urlFilters.none { it(call.request().url) }) return
            }

            startConnectTimeoutMonitoring(call)
        }

        /**
         * Пробуем максимально быстро определить момент начала загрузки самого ответа.
         * Как только бэк обработал запрос и наш клиент получил байт данных как минимум заголовка ответа
         * это говорит о том, что подключение по нашему соединению точно прошло.
         *
         * Но это опасное допущение, так как могут быть разные сценарии:
         * 1. Плохое подключение поэтому было долгое ожидание и не получилось передать данные клиенту
         * 2. Сеть и подключение хорошее, но бэк явно не хочет с нами общаться (недоступен, другая ошибка)
         */
        override fun responseHeadersStart(call: Call) {
            if (urlFilters.isNotEmpty()) {
                if (urlFilters.none { it(call.request().url) }) return
            }

            stopConnectTimeoutMonitoring(call)
        }

        override fun connectFailed(
            call: Call,
            inetSocketAddress: InetSocketAddress,
            proxy: Proxy,
            protocol: Protocol?,
            ioe: IOException
        ) {
            if (urlFilters.isNotEmpty()) {
                if (urlFilters.none { it(call.request().url) }) return
            }

            // A connect failure only triggers a health check when the state currently says the
            // server is accessible.
            updateStateOnFailure()
        }

        override fun responseBodyEnd(call: Call, byteCount: Long) {
            if (urlFilters.isNotEmpty()) {
                if (urlFilters.none { it(call.request().url) }) return
            }

            // if connected
            updateStateOnSuccess()
        }

        override fun responseFailed(call: Call, ioe: IOException) {
            if (urlFilters.isNotEmpty()) {
                if (urlFilters.none { it(call.request().url) }) return
            }
        }

    }

    private val multiEventListener = MultiEventListener(connectionListener)

    private val checkConnectionJob = jobHolder(monitoringScope) {
        // The checker receives a lambda, so it can read the current network state itself while it
        // works.
        val isAccessible = serverHealthChecker.isAccessible {
            getNetworkState()
        }

        // Skips publishing if the job was cancelled while the checker ran. Both fields are
        // replaced together, and the network part is read fresh.
        if (isActive) {
            _connectionState.update {
                ConnectionState(
                    isServerAccessible = isAccessible,
                    networkState = getNetworkState()
                )
            }
        }

    }

    private val updateStateByNetworkJob = jobHolder(monitoringScope) {
        _connectionState.update { curState ->
            // Если при update() был внутренний retry, то при таком сравнении
            // мы на повторяющихся вызовах не будем давать новые значения

            val newNetworkState = getNetworkState()
            // Three cases. If the network changed, only the network part is replaced. If the
            // network is unchanged but stored accessibility differs from internet, the state is
            // kept and a health check follows. Otherwise the return leaves the whole job, with no
            // update and no check. Example: stored accessible=false, same network with
            // internet=true, so the state is kept and checkConnection runs.
            if (curState.networkState != newNetworkState) {
                ConnectionState(
                    isServerAccessible = curState.isServerAccessible,
                    networkState = newNetworkState
                )
            } else if (curState.isServerAccessible != newNetworkState.internet) {
                curState
            } else return@jobHolder
        }

        if (isActive) {
            // Дальнейшая проверка доступности http запросов на обратно API при наличии сети
            checkConnection()
        }
    }

    private val timeoutMonitoringJob = jobHolder(monitoringScope) {
        while (isActive && callQueue.isNotEmpty()) {
            // Получаем ближайший таймаут
            val head = callQueue.peek() ?: break

            // Вычисляем время ожидания
            val delayMs = head.deadline - System.currentTimeMillis()
            // A deadline already in the past gives a zero or negative delay, and coroutine delay
            // then returns at once.
            delay(delayMs)

            val now = System.currentTimeMillis()

            // Удаляем просроченные вызовы из очереди
            val removed = callQueue.removeIf { entry ->
                now >= entry.deadline
            }

            // Any number of expired calls in one pass leads to a single failure report.
            if (removed) {
                updateStateOnFailure()
            }
        }
    }

    private val networkMonitoringJob = jobHolder(monitoringScope) {
        while (isActive) {
            delay(networkCheckPeriod.toMillis())
            // Polling only does work while the server is marked inaccessible, so the state can
            // recover without new traffic or network callbacks.
            if (!connectionState.value.isServerAccessible) {
                updateStateByNetworkChanged()
            }
        }
    }

    init {
        // check throws IllegalStateException for negative durations. Zero is allowed; a zero check
        // period turns off periodic polling.
        check(!networkCheckPeriod.isNegative)
        check(!connectionTimeout.isNegative)

        // Adding a lifecycle observer must happen on the main thread, so it is posted there. The
        // observer field is set by the time the posted block runs.
        Handler(Looper.getMainLooper()).post {
            ProcessLifecycleOwner.get().lifecycle.addObserver(networkMonitoringLifecycle)
        }
    }

    private val networkMonitoringLifecycle = object: DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            startNetworkMonitoring()
        }

        override fun onStop(owner: LifecycleOwner) {
            stopNetworkMonitoring()
        }
    }

    override suspend fun forceCheck(): ConnectionState {
        // Returns the value read after execute returns, which is expected to hold the checker's
        // latest result.
        checkConnectionJob.execute()
        return _connectionState.value
    }

    override fun connectMonitor(okHttpClient: OkHttpClient.Builder, urlFilter: ((HttpUrl) -> Boolean)?) {
        // A null filter adds nothing, but the client still gets the shared listener.
        urlFilter?.let(urlFilters::add)
        okHttpClient.eventListener(multiEventListener)
    }

    override fun addEventListener(eventListener: EventListener) {
        multiEventListener.addListener(eventListener)
    }

    override fun removeEventListener(eventListener: EventListener) {
        multiEventListener.removeListener(eventListener)
    }

    private fun getNetworkState(): NetworkState {
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = runCatching {
            connectivityManager.getNetworkCapabilities(activeNetwork)
        }.getOrNull()
        // Internet needs both capabilities, so a network that is connected but not validated, such
        // as behind a captive portal, counts as having no internet. A missing network or a failed
        // lookup gives null capabilities, which leaves internet false.
        val internet = networkCapabilities?.hasCapability(NET_CAPABILITY_INTERNET) == true
                && networkCapabilities.hasCapability(NET_CAPABILITY_VALIDATED)

        // True only when capabilities exist and lack NOT_VPN; null capabilities give false.
        val vpn = networkCapabilities?.hasCapability(NET_CAPABILITY_NOT_VPN) == false

        val networkType = getNetworkType()
        return NetworkState(internet, vpn, networkType)
    }

    private fun getNetworkType(): NetworkType {
        // Uses the legacy NetworkInfo API. A failed lookup, a null value or a network that is not
        // connected all give Unknown.
        return when (val networkInfo = runCatching { connectivityManager.activeNetworkInfo }.getOrNull().takeIf { it?.isConnected == true }) {
            null ->  NetworkType.Unknown
            else -> {
                @Suppress("DEPRECATION")
                when (networkInfo.type) {
                    TYPE_WIFI -> NetworkType.WiFi
                    TYPE_ETHERNET -> NetworkType.Ethernet
                    TYPE_MOBILE -> {
                        @Suppress("DEPRECATION")
                        when (networkInfo.subtype) {
                            TelephonyManager.NETWORK_TYPE_NR -> NetworkType.Cellular5G
                            // IWLAN, cellular service carried over Wi-Fi, is counted as 4G here.
                            TelephonyManager.NETWORK_TYPE_LTE,
                            TelephonyManager.NETWORK_TYPE_IWLAN -> NetworkType.Cellular4G
                            TelephonyManager.NETWORK_TYPE_HSPAP,
                            TelephonyManager.NETWORK_TYPE_HSDPA,
                            TelephonyManager.NETWORK_TYPE_HSPA,
                            TelephonyManager.NETWORK_TYPE_HSUPA,
                            TelephonyManager.NETWORK_TYPE_UMTS,
                            TelephonyManager.NETWORK_TYPE_EVDO_0,
                            TelephonyManager.NETWORK_TYPE_EVDO_A,
                            TelephonyManager.NETWORK_TYPE_EVDO_B,
                            TelephonyManager.NETWORK_TYPE_EHRPD,
                                TelephonyManager.NETWORK_TYPE_TD_SCDMA -> NetworkType.Cellular3G
                            TelephonyManager.NETWORK_TYPE_1xRTT,
                            TelephonyManager.NETWORK_TYPE_CDMA,
                            TelephonyManager.NETWORK_TYPE_EDGE,
                            TelephonyManager.NETWORK_TYPE_GPRS,
                            TelephonyManager.NETWORK_TYPE_GSM -> NetworkType.Cellular2G
                            else -> NetworkType.CellularOther
                        }
                    }
                    else -> NetworkType.Unknown
                }
            }
        }
    }

    /**
     * Before any health check, server accessibility is assumed to match validated internet on the
     * current network.
     */
    private fun createInitialState(): ConnectionState {
        val networkState = getNetworkState()
        return ConnectionState(
            isServerAccessible = networkState.internet,
            networkState = networkState,
        )
    }

    private fun updateStateOnSuccess() {
        // Successful traffic only matters when it contradicts the current state, which avoids a
        // health check on every response.
        if (connectionState.value.isServerAccessible) return
        checkConnection()
    }

    private fun updateStateOnFailure() {
        // Mirrors updateStateOnSuccess: failures trigger a check only while the server is marked
        // accessible.
        if (connectionState.value.isServerAccessible.not()) return
        checkConnection()
    }

    private fun updateStateByNetworkChanged(checkDelayMs: Long = 0) {
        updateStateByNetworkJob.start(checkDelayMs)
    }

    private fun checkConnection() {
        checkConnectionJob.start()
    }

    private fun startNetworkMonitoring() {
        // Registration or unregistration errors are swallowed, so a repeated onStart or onStop
        // does not crash.
        runCatching {
            connectivityManager.registerDefaultNetworkCallback(connectivityNetworkCallback)
        }
        if (!networkCheckPeriod.isZero) {
            networkMonitoringJob.start()
        }
    }

    private fun stopNetworkMonitoring() {
        runCatching { connectivityManager.unregisterNetworkCallback(connectivityNetworkCallback) }
        networkMonitoringJob.cancel()
    }

    /**
     * The deadline is a wall-clock time in milliseconds, compared with System.currentTimeMillis.
     */
    private class CallEntry(
        val deadline: Long,
        val call: WeakReference<Call>
    )

    companion object {
        private const val TAG = "NetworkMonitorImpl"
    }

}
