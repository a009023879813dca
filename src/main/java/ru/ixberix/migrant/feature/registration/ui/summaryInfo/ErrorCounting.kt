/*
 * Gives states a failure count and flags it once three is reached.
 */
package ru.ixberix.migrant.feature.registration.ui.summaryInfo

interface ErrorCounting {

    val errorsCount: Int
    val retryCountExceed get() = errorsCount >= MAX_TRY_COUNT

    companion object {
        const val MAX_TRY_COUNT = 3
    }

}
