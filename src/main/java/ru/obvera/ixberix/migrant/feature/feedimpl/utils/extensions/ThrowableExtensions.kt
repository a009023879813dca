/*
 * Lets a Result run a failure handler and returns the same Result, so calls can be chained.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.utils.extensions

import java.util.concurrent.CancellationException

internal fun <T> Result<T>.onFailWithoutCancellationException(block: (exception: Throwable) -> Unit) = apply {
    val exception = exceptionOrNull()
    // A cancellation is not handed to the handler as a failure.
    if (exception != null && exception !is CancellationException) {
        block.invoke(exception)
    }
}
