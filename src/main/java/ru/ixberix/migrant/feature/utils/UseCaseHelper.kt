/*
 * Retries a suspending block with a fixed delay between tries, and rethrows the last failure once
 * the attempt limit is used up.
 */
package ru.ixberix.migrant.feature.utils

import kotlin.time.Duration
import kotlinx.coroutines.delay

suspend fun <T> runWithRetry(
    maxAttempts: Int,
    attemptDelay: Duration,
    block: suspend () -> T,
): T {
    var attempt = 1
    while (true) {
        try {
            return block()
        } catch (e: Throwable) {
            // With maxAttempts 3, the first two failures each wait and retry, and the third makes
            // attempt 4 and is thrown; 1 or less means no retry.
            attempt++
            if (attempt > maxAttempts) throw e
            delay(attemptDelay)
        }
    }
}
