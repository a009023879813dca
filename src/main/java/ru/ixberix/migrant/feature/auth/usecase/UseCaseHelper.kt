/*
 * Runs the block until it succeeds or maxAttempts is used up, waiting attemptDelay after each
 * failure, then rethrows the last error.
 */
package ru.ixberix.migrant.feature.auth.usecase

import kotlin.time.Duration
import kotlinx.coroutines.delay

suspend fun <T> runWithRetry(
    maxAttempts: Int,
    attemptDelay: Duration,
    block: suspend () -> T,
): T {
    var currentAttempt = 1

    while (true) {
        try {
            return block.invoke()
        } catch (t: Throwable) {
            // With maxAttempts 3, the block runs three times before throwing. A value of 0 or 1
            // still gives one run.
            currentAttempt++
            if (currentAttempt <= maxAttempts) {
                delay(attemptDelay)
            } else {
                throw t
            }
        }
    }
}
