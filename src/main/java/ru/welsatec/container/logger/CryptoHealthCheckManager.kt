/*
 * Holds one optional callback that receives crypto health-check events. Each event is also logged
 * at debug level, noting a missing callback and adding any error description.
 */
package ru.welsatec.container.logger

import ru.welsatec.contracts.health_check.CryptoHealthCheckConfig

internal object CryptoHealthCheckManager {
    private var healthChecksCallback: ((CryptoHealthCheckConfig) -> Unit)? = null

    fun sendHealthCheck(config: CryptoHealthCheckConfig) {
        val healthCallback = if (healthChecksCallback == null) ", healthCallback=null" else ""
        val errorDesc = if (config.errorDescription == null) "" else ", errorDesc=${config.errorDescription}"
        ContainerLogger.d(message = "Отправление health check-а: ${config.event}$healthCallback$errorDesc")
        // With no callback registered the event is only logged; setHealthCheckCall replaces any
        // earlier callback.
        healthChecksCallback?.invoke(config)
    }

    fun setHealthCheckCall(callback: (CryptoHealthCheckConfig) -> Unit) {
        healthChecksCallback = callback
    }
}
