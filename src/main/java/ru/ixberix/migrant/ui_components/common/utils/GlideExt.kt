/*
 * Suspending wrappers around the blocking get of a Glide FutureTarget, which move the wait onto a
 * dispatcher (IO by default) so the calling coroutine's thread is not blocked.
 */
package ru.ixberix.migrant.ui_components.common.utils

import com.bumptech.glide.request.FutureTarget
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Throws TimeoutException if the resource is not ready within the given timeout.
 */
suspend fun <R> FutureTarget<R>.getOnCoroutine(timeout: Long, unit: TimeUnit, dispatcher: CoroutineDispatcher = Dispatchers.IO) =
    withContext(dispatcher) { get(timeout, unit) }

suspend fun <R> FutureTarget<R>.getOnCoroutine(dispatcher: CoroutineDispatcher = Dispatchers.IO) =
    withContext(dispatcher) { get() }
