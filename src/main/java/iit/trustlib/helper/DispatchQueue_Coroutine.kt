/*
 * Exposes a DispatchQueue as a coroutine dispatcher through QueueCoroutineDispatcherImpl.
 */
package iit.trustlib.helper

import iit.trustlib.kotlin.DispatchQueue

import kotlinx.coroutines.CoroutineDispatcher

fun DispatchQueue.asCoroutineDispatcher(): CoroutineDispatcher
        = QueueCoroutineDispatcherImpl(this)
