/*
 * Builds StateFlows and plain flows from other flows by mapping or combining them. Each chain ends
 * in an identity transform that re-emits every value unchanged. The StateFlow variants hand the
 * chain to stateIn with WhileSubscribed, so the upstream is collected only while there are
 * subscribers, plus the timeout after the last one leaves. asMutableState instead starts a
 * collector in the given scope that copies every upstream value into a new MutableStateFlow.
 */
package ru.ixberix.migrant.utils.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

/** Переотправляет каждое значение исходного потока через новый flow. */
fun <T> Flow<T>.mapFlow() =
    flow { collect { value -> emit(value) } }

/**
 * combine waits until every flow in the list has emitted once, then calls combineArg with the
 * latest values in list order. Until then, and before the first subscriber, the StateFlow holds
 * initial. T is reified because combine builds an Array<T>.
 */
inline fun <reified T, S> List<Flow<T>>.combineFlows(
    scope: CoroutineScope,
    initial: S,
    crossinline combineArg: (Array<T>) -> S,
    timeout: Long = 0L
): StateFlow<S> {
    return combine(this) { combineArg(it) }
        .transform { emit(it) }
        .stateIn(scope, SharingStarted.WhileSubscribed(timeout), initial)
}

inline fun <reified T, S> List<Flow<T>>.combineFlows(
    crossinline combineArg: (Array<T>) -> S
): Flow<S> = combine(this) { combineArg(it) }.transform { emit(it) }

/**
 * The default timeout of 5000 ms keeps the upstream running for five seconds after the last
 * subscriber leaves, so a quick resubscribe does not restart it.
 */
inline fun <reified T, S> Flow<T>.asState(
    scope: CoroutineScope,
    initial: S,
    timeout: Long = 5000L,
    crossinline map: suspend (T) -> S
): StateFlow<S> {
    return this.map { map.invoke(it) }
        .transform { emit(it) }
        .stateIn(scope, SharingStarted.WhileSubscribed(timeout), initial)
}

/** Mirrors this flow into a new [MutableStateFlow] that is fed for the lifetime of [scope]. */
fun <T> Flow<T>.asMutableState(
    scope: CoroutineScope,
    initial: T
): MutableStateFlow<T> {
    return MutableStateFlow(initial).also { mutableFlow ->
        scope.launch {
            // The MutableStateFlow is passed as the collector, so each upstream value becomes its
            // new value.
            this@asMutableState.collect(mutableFlow)
        }
    }
}

inline fun <reified T, S> Flow<T>.mapFlow(
    scope: CoroutineScope,
    initial: S,
    crossinline combineArg: (T) -> S,
    timeout: Long = 0L
): StateFlow<S> = this.map { combineArg(it) }
    .transform { emit(it) }
    .stateIn(scope, SharingStarted.WhileSubscribed(timeout), initial)

inline fun <reified T, S> Flow<T>.mapFlow(
    crossinline combineArg: (T) -> S
): Flow<S> = this.map { combineArg(it) }.transform { emit(it) }
