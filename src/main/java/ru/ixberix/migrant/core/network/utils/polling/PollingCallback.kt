package ru.ixberix.migrant.core.network.utils.polling

import java.time.Duration

/**
 * Колбэк который вызывается при каждом вызове (повторном) метода
 *
 * @see PollingResponseInterceptor
 */
interface PollingCallback {
    /**
     * Returning false stops polling with PollingTimeoutException. currentAttempt starts at 1.
     */
    fun onRepeat(
        /** Текущая попытка */
        currentAttempt: Int,
        /** Время работы метода */
        timePassed: Duration,
    ): Boolean
}
