/*
 * Derives from an error count whether three or more failed tries exhaust retries.
 */
package ru.ixberix.migrant.utils

interface ErrorCounting {
    val errorsCount: Int

    val retryCountExceed: Boolean
        get() = errorsCount >= MAX_TRY_COUNT

    companion object {
        const val MAX_TRY_COUNT = 3
    }
}
